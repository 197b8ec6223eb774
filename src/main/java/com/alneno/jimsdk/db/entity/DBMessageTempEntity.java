/*
 * Maps MessageTempEntity objects to a WCDB table with two Text columns, chatId and fp. fp is built
 * with true as its last flag and is the column given two ColumnConstraint entries. bindField binds
 * one property per call and binds null when the value is missing, and extractObject fills a new
 * instance column by column, switching on the numbers 1 and 2 given to the Fields.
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

public class DBMessageTempEntity implements TableBinding<MessageTempEntity> {
   private static final Binding baseBinding = new Binding();
   public static final DBMessageTempEntity INSTANCE = new DBMessageTempEntity();
   /**
    * chatId is built inline. fp is assigned in the static block, after INSTANCE already exists.
    */
   public static final Field<MessageTempEntity> chatId = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 1, false, false);
   public static final Field<MessageTempEntity> fp;

   @Override
   public Binding baseBinding() {
      return baseBinding;
   }

   @Override
   public Field<MessageTempEntity>[] allBindingFields() {
      // Builds a new array on each call, ordered by field number: 1, then 2.
      return new Field[]{chatId, fp};
   }

   public static Field<MessageTempEntity>[] allFields() {
      return new Field[]{chatId, fp};
   }

   @Override
   public void setLastInsertRowId(MessageTempEntity object, long id) {
   }

   @Override
   public boolean isAutoIncrement(MessageTempEntity object) {
      return false;
   }

   @Override
   public Class<MessageTempEntity> bindingType() {
      return MessageTempEntity.class;
   }

   @Override
   public void bindField(MessageTempEntity object, Field<MessageTempEntity> field, int index, PreparedStatement statement) {
      String value;
      // text columns whose value is null fall through to bindNull below
      bindNullValue:
      switch(field.d0()) {
      // A field numbered other than 1 or 2 reaches default and leaves the parameter at index
      // unbound.
      case 1:
         value = object.chatId;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 2:
         value = object.fp;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      default:
         return;
      }

      statement.bindNull(index);
   }

   @Override
   public <R extends MessageTempEntity> R extractObject(Field<MessageTempEntity>[] fields, PreparedStatement statement, Class<R> type) throws ReflectiveOperationException {
      // The class in type needs an accessible no-argument constructor; a reflective failure
      // reaches the caller.
      R obj = type.newInstance();
      int i = 0;

      for(int count = fields.length; i < count; ++i) {
         // Column i is read for fields[i], so the array order must match the selected columns. A
         // NULL column leaves the property untouched.
         switch(fields[i].d0()) {
         case 1:
            if (statement.M(i) != ColumnType.Null) {
               obj.chatId = statement.O(i);
            }
            break;
         case 2:
            if (statement.M(i) != ColumnType.Null) {
               obj.fp = statement.O(i);
            }
         }
      }

      return obj;
   }

   static {
      // chatId gets a plain Text column. fp's definition carries the two constraints before it is
      // registered.
      baseBinding.B(new ColumnDef(chatId, ColumnType.Text));
      fp = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 2, false, true);
      ColumnDef fpDef = new ColumnDef(fp, ColumnType.Text);
      fpDef.F((new ColumnConstraint()).F());
      fpDef.F((new ColumnConstraint()).G());
      baseBinding.B(fpDef);
   }
}
