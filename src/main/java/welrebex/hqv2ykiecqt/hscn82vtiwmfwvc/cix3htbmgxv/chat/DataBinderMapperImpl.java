/*
 * Resolves data binding objects for the chat module's eight layouts. Each layout resource id is
 * first turned by layoutIds into a local index from 1 to 8. getDataBinder switches on that index,
 * checks the root view's tag against a string from StringDecoder, and builds the matching binding
 * class. getLayoutId goes the other way, from a tag string to a layout resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. collectDependencies returns
 * the mappers of six other libraries, and both lookup classes are filled in static initializers.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityBaseChatBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentEmojiBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentFileMsgHistoryBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentGroupAidAllBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentMediaMsgHistoryBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentStickersMallBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentStickersPackageBindingImpl;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.FragmentTextMsgHistoryBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so
     * getDataBinder can read 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYBASECHAT = 1;

    private static final int LAYOUT_FRAGMENTEMOJI = 2;

    private static final int LAYOUT_FRAGMENTFILEMSGHISTORY = 3;

    private static final int LAYOUT_FRAGMENTGROUPAIDALL = 4;

    private static final int LAYOUT_FRAGMENTMEDIAMSGHISTORY = 5;

    private static final int LAYOUT_FRAGMENTSTICKERSMALL = 6;

    private static final int LAYOUT_FRAGMENTSTICKERSPACKAGE = 7;

    private static final int LAYOUT_FRAGMENTTEXTMSGHISTORY = 8;

    // Maps layout resource ids to the local binding index used in getDataBinder
    public static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        // Each of the eight layouts gets its own index; an index used twice would send two layouts
        // to one switch case.
        layoutIds.put(R.layout.activity_base_chat, LAYOUT_ACTIVITYBASECHAT);
        layoutIds.put(R.layout.fragment_emoji, LAYOUT_FRAGMENTEMOJI);
        layoutIds.put(R.layout.fragment_file_msg_history, LAYOUT_FRAGMENTFILEMSGHISTORY);
        layoutIds.put(R.layout.fragment_group_aid_all, LAYOUT_FRAGMENTGROUPAIDALL);
        layoutIds.put(R.layout.fragment_media_msg_history, LAYOUT_FRAGMENTMEDIAMSGHISTORY);
        layoutIds.put(R.layout.fragment_stickers_mall, LAYOUT_FRAGMENTSTICKERSMALL);
        layoutIds.put(R.layout.fragment_stickers_package, LAYOUT_FRAGMENTSTICKERSPACKAGE);
        layoutIds.put(R.layout.fragment_text_msg_history, LAYOUT_FRAGMENTTEXTMSGHISTORY);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_emoji yields 2, which selects the LAYOUT_FRAGMENTEMOJI case;
        // a layout id not registered above yields 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // A result of 0 means the layout has no entry here, so the method goes straight to null
        // instead of throwing.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Without a tag the layout variant cannot be confirmed, so a known layout with an
            // untagged root view is treated as an error.
            if(tag == null) {
                throw new RuntimeException(StringDecoder._se_v1("").intern());
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYBASECHAT: {
                    // Only a tag equal to the expected string for this layout is accepted; equals
                    // compares content, so intern does not change the outcome of the match.
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new ActivityBaseChatBindingImpl(component, view);
                    }
                    // A tag that is present but different is reported with the tag appended to the
                    // message, so the message shows what was found.
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTEMOJI: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentEmojiBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTFILEMSGHISTORY: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentFileMsgHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTGROUPAIDALL: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentGroupAidAllBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTMEDIAMSGHISTORY: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentMediaMsgHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTSTICKERSMALL: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentStickersMallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTSTICKERSPACKAGE: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentStickersPackageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
                case  LAYOUT_FRAGMENTTEXTMSGHISTORY: {
                    if(StringDecoder._se_v1("").intern().equals(tag)) {
                        return new FragmentTextMsgHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(StringDecoder._se_v1("").intern() + tag);
                }
            }
        }
        // Reached only for layouts absent from layoutIds, since every switch case either returns
        // or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array has no root view to inspect, so the method returns null before any
        // lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException(StringDecoder._se_v1("").intern());
            }
        }
        // No case here builds a binding from several views, so every path that does not throw ends
        // with null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null becomes 0 before the lookup, the same value returned for a tag that has no entry.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only when an entry exists, so a missing key yields 0 instead of a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        // Each call creates new mapper instances rather than reusing earlier ones.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.dradario.network.DataBinderMapperImpl());
        result.add(new com.alneno.base.DataBinderMapperImpl());
        result.add(new com.alneno.imsdk.contact.DataBinderMapperImpl());
        result.add(new com.alneno.mediapick.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id without an entry, and only id 0 is registered.
        String tmpVal = InnerBrLookup.sKeys.get(id);
        return tmpVal;
    }

    public static class InnerBrLookup {
        /**
         * Holds a single entry for id 0, stored when the class is first initialized.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, StringDecoder._se_v1("").intern());
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * Maps tag strings to layout resource ids, the reverse of layoutIds; if one key were put
         * twice, only the later layout would remain, because HashMap.put replaces the value.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            // The eight entries follow the same layout order as layoutIds.
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.activity_base_chat);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_emoji);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_file_msg_history);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_group_aid_all);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_media_msg_history);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_stickers_mall);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_stickers_package);
            sKeys.put(StringDecoder._se_v1("").intern(), R.layout.fragment_text_msg_history);
        }
    }
}
