/*
 * Maps GroupListEntity objects to a WCDB table with ten columns. The static block declares each
 * column on one shared Binding. When rows are written, bindField copies one object property into a
 * statement parameter per call. When rows are read, extractObject builds a new object from a
 * result row. Both methods switch on field.d0() with case labels 1 to 10, which are the third
 * arguments given to the Field constructors, so a new column needs the same number in its Field,
 * in bindField and in extractObject.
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

public class DBGroupListEntity implements TableBinding<GroupListEntity> {
   /**
    * One Binding shared by every use of this class. The static block at the end registers each
    * column definition on it, and because static initializers run in textual order, it already
    * exists by then.
    */
   private static final Binding baseBinding = new Binding();
   /**
    * Passed to every Field constructor. It is declared before groupId, so it is not null when
    * groupId's initializer runs.
    */
   public static final DBGroupListEntity INSTANCE = new DBGroupListEntity();
   /**
    * The only field built with true as its last flag, and the only column given the two extra
    * ColumnConstraint entries. The other nine fields are left unassigned here and set in the
    * static block.
    */
   public static final Field<GroupListEntity> groupId = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 1, false, true);
   public static final Field<GroupListEntity> groupName;
   public static final Field<GroupListEntity> groupAvatar;
   public static final Field<GroupListEntity> pinyin;
   public static final Field<GroupListEntity> jianpin;
   public static final Field<GroupListEntity> word;
   public static final Field<GroupListEntity> groupStatus;
   public static final Field<GroupListEntity> msgTop;
   public static final Field<GroupListEntity> msgNoPromt;
   public static final Field<GroupListEntity> leaveGroupStatus;

   @Override
   public Binding baseBinding() {
      return baseBinding;
   }

   @Override
   public Field<GroupListEntity>[] allBindingFields() {
      // Builds a new array on each call, so a caller that changes it does not change what others
      // see. The order follows the field numbers 1 to 10, the same as allFields.
      return new Field[]{groupId, groupName, groupAvatar, pinyin, jianpin, word, groupStatus, msgTop, msgNoPromt, leaveGroupStatus};
   }

   public static Field<GroupListEntity>[] allFields() {
      return new Field[]{groupId, groupName, groupAvatar, pinyin, jianpin, word, groupStatus, msgTop, msgNoPromt, leaveGroupStatus};
   }

   @Override
   public void setLastInsertRowId(GroupListEntity object, long id) {
   }

   @Override
   public boolean isAutoIncrement(GroupListEntity object) {
      return false;
   }

   @Override
   public Class<GroupListEntity> bindingType() {
      return GroupListEntity.class;
   }

   @Override
   public void bindField(GroupListEntity object, Field<GroupListEntity> field, int index, PreparedStatement statement) {
      String value;
      // text columns whose value is null fall through to bindNull below
      bindNullValue:
      switch(field.d0()) {
      // Cases 1 to 6 are String properties and can reach bindNull. Cases 7 to 10 are always bound
      // and return first. For example, an object whose groupName is null, bound at index 2, breaks
      // out at case 2 and ends with bindNull(2). A field number outside 1 to 10 returns without
      // binding anything at index.
      case 1:
         value = object.groupId;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 2:
         value = object.groupName;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 3:
         value = object.groupAvatar;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 4:
         value = object.pinyin;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 5:
         value = object.jianpin;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 6:
         value = object.word;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 7:
         // The integer columns pass the property straight to D, with no null branch.
         statement.D(object.groupStatus, index);
         return;
      case 8:
         statement.D(object.msgTop, index);
         return;
      case 9:
         statement.D(object.msgNoPromt, index);
         return;
      case 10:
         statement.D(object.leaveGroupStatus, index);
         return;
      default:
         return;
      }

      statement.bindNull(index);
   }

   @Override
   public <R extends GroupListEntity> R extractObject(Field<GroupListEntity>[] fields, PreparedStatement statement, Class<R> type) throws ReflectiveOperationException {
      // The class in type needs an accessible no-argument constructor. If instantiation fails, a
      // ReflectiveOperationException reaches the caller.
      GroupListEntity object = type.newInstance();
      int i = 0;

      // The index i is both the position in fields and the result column read, so fields must list
      // columns in the order the query selected them. For example, fields {groupName, msgTop}
      // reads column 0 into groupName through O and column 1 into msgTop with getInt.
      for(int count = fields.length; i < count; ++i) {
         Field<GroupListEntity> field = fields[i];
         switch(field.d0()) {
         case 1:
            // A NULL text column leaves the property holding whatever value the new instance
            // already had; it does not overwrite it.
            if (statement.M(i) != ColumnType.Null) {
               object.groupId = statement.O(i);
            }
            break;
         case 2:
            if (statement.M(i) != ColumnType.Null) {
               object.groupName = statement.O(i);
            }
            break;
         case 3:
            if (statement.M(i) != ColumnType.Null) {
               object.groupAvatar = statement.O(i);
            }
            break;
         case 4:
            if (statement.M(i) != ColumnType.Null) {
               object.pinyin = statement.O(i);
            }
            break;
         case 5:
            if (statement.M(i) != ColumnType.Null) {
               object.jianpin = statement.O(i);
            }
            break;
         case 6:
            if (statement.M(i) != ColumnType.Null) {
               object.word = statement.O(i);
            }
            break;
         case 7:
            // The integer columns skip the Null check and are always assigned.
            object.groupStatus = statement.getInt(i);
            break;
         case 8:
            object.msgTop = statement.getInt(i);
            break;
         case 9:
            object.msgNoPromt = statement.getInt(i);
            break;
         case 10:
            object.leaveGroupStatus = statement.getInt(i);
         }
      }

      // The unchecked cast holds because object was created from type itself.
      return (R) object;
   }

   static {
      // The key column is Text and gets two ColumnConstraint entries before it is registered. The
      // other columns are registered without constraints.
      ColumnDef groupIdDef = new ColumnDef(groupId, ColumnType.Text);
      groupIdDef.F((new ColumnConstraint()).F());
      groupIdDef.F((new ColumnConstraint()).G());
      baseBinding.B(groupIdDef);
      // Each remaining field is created and its ColumnDef registered straight after, using the
      // same number as its case labels. Numbers 2 to 6 are declared Text and 7 to 10 Integer,
      // which matches the string and int paths in bindField and extractObject.
      groupName = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 2, false, false);
      baseBinding.B(new ColumnDef(groupName, ColumnType.Text));
      groupAvatar = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 3, false, false);
      baseBinding.B(new ColumnDef(groupAvatar, ColumnType.Text));
      pinyin = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 4, false, false);
      baseBinding.B(new ColumnDef(pinyin, ColumnType.Text));
      jianpin = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 5, false, false);
      baseBinding.B(new ColumnDef(jianpin, ColumnType.Text));
      word = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 6, false, false);
      baseBinding.B(new ColumnDef(word, ColumnType.Text));
      groupStatus = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 7, false, false);
      baseBinding.B(new ColumnDef(groupStatus, ColumnType.Integer));
      msgTop = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 8, false, false);
      baseBinding.B(new ColumnDef(msgTop, ColumnType.Integer));
      msgNoPromt = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 9, false, false);
      baseBinding.B(new ColumnDef(msgNoPromt, ColumnType.Integer));
      leaveGroupStatus = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 10, false, false);
      baseBinding.B(new ColumnDef(leaveGroupStatus, ColumnType.Integer));
   }
}
