package androidx.databinding;

/**
 * 数据绑定编译器为每个应用生成的接口（此处没有需要实例的绑定适配器）：
 * DataBinderMapperImpl 遗留类以它为参数。
 */
public interface DataBindingComponent {
}
