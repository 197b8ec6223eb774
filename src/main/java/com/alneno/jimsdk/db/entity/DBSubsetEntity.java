/*
 * Maps SubsetEntity objects to a WCDB table with six columns, keyed by the Text column ugUuid. The
 * static block creates fields 2 to 6 and registers each column definition on a shared Binding.
 * bindField writes one property to a statement parameter per call, binding null for missing text,
 * and extractObject fills a new instance from a row. The numbers 1 to 6 in the Field constructors
 * are the case labels in both methods, so a column added here needs matching cases in each.
 */
package com.alneno.jimsdk.db.entity;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.wcdb.core.PreparedStatement;
import com.tencent.wcdb.orm.Binding;
import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.orm.TableBinding;
import com.tencent.wcdb.winq.ColumnConstraint;
import com.tencent.wcdb.winq.ColumnDef;
import com.tencent.wcdb.winq.ColumnType;

public class DBSubsetEntity implements TableBinding<SubsetEntity> {
   private static final Binding baseBinding = new Binding();
   public static final DBSubsetEntity INSTANCE = new DBSubsetEntity();
   /**
    * The only field with true as its last flag, and the only column given the two ColumnConstraint
    * entries.
    */
   public static final Field<SubsetEntity> ugUuid = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 1, false, true);
   public static final Field<SubsetEntity> ugName;
   public static final Field<SubsetEntity> ugUpdateDateTime;
   public static final Field<SubsetEntity> ugOrder;
   public static final Field<SubsetEntity> ugType;
   public static final Field<SubsetEntity> delFlag;

   @Override
   public Binding baseBinding() {
      return baseBinding;
   }

   @Override
   public Field<SubsetEntity>[] allBindingFields() {
      // Builds a new array on each call, in field-number order.
      return new Field[]{ugUuid, ugName, ugUpdateDateTime, ugOrder, ugType, delFlag};
   }

   public static Field<SubsetEntity>[] allFields() {
      return new Field[]{ugUuid, ugName, ugUpdateDateTime, ugOrder, ugType, delFlag};
   }

   @Override
   public void setLastInsertRowId(SubsetEntity object, long id) {
   }

   @Override
   public boolean isAutoIncrement(SubsetEntity object) {
      return false;
   }

   @Override
   public Class<SubsetEntity> bindingType() {
      return SubsetEntity.class;
   }

   @Override
   public void bindField(SubsetEntity object, Field<SubsetEntity> field, int index, PreparedStatement statement) {
      String value;
      // text columns whose value is null fall through to bindNull below
      bindNullValue:
      switch(field.d0()) {
      // Cases 1 to 3 are text and fall back to bindNull when the value is null; cases 4 to 6
      // always bind. For example, a subset with a null ugUpdateDateTime, bound at index 3, ends
      // with bindNull(3).
      case 1:
         value = object.ugUuid;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 2:
         value = object.ugName;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 3:
         value = object.ugUpdateDateTime;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 4:
         // ugOrder goes through E and is read back with getLong, while ugType and delFlag use D
         // and getInt.
         statement.E(object.ugOrder, index);
         return;
      case 5:
         statement.D(object.ugType, index);
         return;
      case 6:
         statement.D(object.delFlag, index);
         return;
      default:
         return;
      }

      statement.bindNull(index);
   }

   @Override
   public <R extends SubsetEntity> R extractObject(Field<SubsetEntity>[] fields, PreparedStatement statement, Class<R> type) throws ReflectiveOperationException {
      // The class in type needs an accessible no-argument constructor; reflective failures reach
      // the caller.
      SubsetEntity object = type.newInstance();
      int i = 0;

      // Result column i is read for fields[i], so the field order must follow the query's column
      // order. Field numbers outside 1 to 6 match no case and are skipped.
      for(int count = fields.length; i < count; ++i) {
         Field<SubsetEntity> field = fields[i];
         switch(field.d0()) {
         case 1:
            // A NULL text column leaves the instance's own value in place.
            if (statement.M(i) != ColumnType.Null) {
               object.ugUuid = statement.O(i);
            }
            break;
         case 2:
            if (statement.M(i) != ColumnType.Null) {
               object.ugName = statement.O(i);
            }
            break;
         case 3:
            if (statement.M(i) != ColumnType.Null) {
               object.ugUpdateDateTime = statement.O(i);
            }
            break;
         case 4:
            object.ugOrder = statement.getLong(i);
            break;
         case 5:
            object.ugType = statement.getInt(i);
            break;
         case 6:
            object.delFlag = statement.getInt(i);
         }
      }

      // The unchecked cast holds because object was created from type.
      return (R) object;
   }

   static {
      // ugUuid's Text column gets the two constraints before registration. The five columns
      // registered after it have none.
      ColumnDef ugUuidDef = new ColumnDef(ugUuid, ColumnType.Text);
      ugUuidDef.F((new ColumnConstraint()).F());
      ugUuidDef.F((new ColumnConstraint()).G());
      baseBinding.B(ugUuidDef);
      ugName = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 2, false, false);
      baseBinding.B(new ColumnDef(ugName, ColumnType.Text));
      ugUpdateDateTime = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 3, false, false);
      baseBinding.B(new ColumnDef(ugUpdateDateTime, ColumnType.Text));
      ugOrder = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 4, false, false);
      baseBinding.B(new ColumnDef(ugOrder, ColumnType.Integer));
      ugType = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 5, false, false);
      baseBinding.B(new ColumnDef(ugType, ColumnType.Integer));
      delFlag = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 6, false, false);
      baseBinding.B(new ColumnDef(delFlag, ColumnType.Integer));
   }
}
