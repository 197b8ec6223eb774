/*
 * Maps SensitiveWordEntity objects to a WCDB table with seven columns: an Integer key named id,
 * three int-bound columns and three Text columns. bindField binds one property to a statement
 * parameter per call, and extractObject builds a new instance from a row. Both switch on the
 * numbers 1 to 7 passed to the Field constructors. The static block runs after baseBinding and
 * INSTANCE exist; it creates fields 2 to 7 and registers every column definition on the shared
 * Binding.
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

public class DBSensitiveWordEntity implements TableBinding<SensitiveWordEntity> {
   private static final Binding baseBinding = new Binding();
   public static final DBSensitiveWordEntity INSTANCE = new DBSensitiveWordEntity();
   /**
    * The only field with true as its last flag. Its Integer column gets the two ColumnConstraint
    * entries in the static block.
    */
   public static final Field<SensitiveWordEntity> id = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 1, false, true);
   public static final Field<SensitiveWordEntity> filterType;
   public static final Field<SensitiveWordEntity> sceneType;
   public static final Field<SensitiveWordEntity> status;
   public static final Field<SensitiveWordEntity> updateTime;
   public static final Field<SensitiveWordEntity> wordText;
   public static final Field<SensitiveWordEntity> server;

   @Override
   public Binding baseBinding() {
      return baseBinding;
   }

   @Override
   public Field<SensitiveWordEntity>[] allBindingFields() {
      // Builds a new array on each call, with fields in number order 1 to 7; allFields returns the
      // same list from a static context.
      return new Field[]{id, filterType, sceneType, status, updateTime, wordText, server};
   }

   public static Field<SensitiveWordEntity>[] allFields() {
      return new Field[]{id, filterType, sceneType, status, updateTime, wordText, server};
   }

   @Override
   public void setLastInsertRowId(SensitiveWordEntity object, long id) {
   }

   @Override
   public boolean isAutoIncrement(SensitiveWordEntity object) {
      return false;
   }

   @Override
   public Class<SensitiveWordEntity> bindingType() {
      return SensitiveWordEntity.class;
   }

   @Override
   public void bindField(SensitiveWordEntity object, Field<SensitiveWordEntity> field, int index, PreparedStatement statement) {
      String value;
      // text columns whose value is null fall through to bindNull below
      bindNullValue:
      switch(field.d0()) {
      // Cases 1 to 4 always bind and return, and only the Text cases 5 to 7 can reach bindNull.
      // For example, an object whose server is null, bound at index 7, ends with bindNull(7). id
      // alone goes through E, and extractObject reads it back with getLong.
      case 1:
         statement.E(object.id, index);
         return;
      case 2:
         statement.D(object.filterType, index);
         return;
      case 3:
         statement.D(object.sceneType, index);
         return;
      case 4:
         statement.D(object.status, index);
         return;
      case 5:
         value = object.updateTime;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 6:
         value = object.wordText;
         if (value != null) {
            statement.H(value, index);
            return;
         }
         break bindNullValue;
      case 7:
         value = object.server;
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
   public <R extends SensitiveWordEntity> R extractObject(Field<SensitiveWordEntity>[] fields, PreparedStatement statement, Class<R> type) throws ReflectiveOperationException {
      // The class in type needs an accessible no-argument constructor; reflective failures
      // propagate.
      SensitiveWordEntity object = type.newInstance();
      int i = 0;

      // fields[i] pairs with result column i. For example, fields {wordText, status} reads column
      // 0 through O and column 1 with getInt.
      for(int count = fields.length; i < count; ++i) {
         Field<SensitiveWordEntity> field = fields[i];
         switch(field.d0()) {
         case 1:
            // Numeric columns are assigned with no Null check. The Text cases below keep the
            // instance's existing value when the column is NULL.
            object.id = statement.getLong(i);
            break;
         case 2:
            object.filterType = statement.getInt(i);
            break;
         case 3:
            object.sceneType = statement.getInt(i);
            break;
         case 4:
            object.status = statement.getInt(i);
            break;
         case 5:
            if (statement.M(i) != ColumnType.Null) {
               object.updateTime = statement.O(i);
            }
            break;
         case 6:
            if (statement.M(i) != ColumnType.Null) {
               object.wordText = statement.O(i);
            }
            break;
         case 7:
            if (statement.M(i) != ColumnType.Null) {
               object.server = statement.O(i);
            }
         }
      }

      // The unchecked cast holds because object was created from type.
      return (R) object;
   }

   static {
      // id's Integer column is the only one with constraints. Fields 5 to 7 are declared Text, so
      // bindField and extractObject take the string path for them.
      ColumnDef idDef = new ColumnDef(id, ColumnType.Integer);
      idDef.F((new ColumnConstraint()).F());
      idDef.F((new ColumnConstraint()).G());
      baseBinding.B(idDef);
      filterType = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 2, false, false);
      baseBinding.B(new ColumnDef(filterType, ColumnType.Integer));
      sceneType = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 3, false, false);
      baseBinding.B(new ColumnDef(sceneType, ColumnType.Integer));
      status = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 4, false, false);
      baseBinding.B(new ColumnDef(status, ColumnType.Integer));
      updateTime = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 5, false, false);
      baseBinding.B(new ColumnDef(updateTime, ColumnType.Text));
      wordText = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 6, false, false);
      baseBinding.B(new ColumnDef(wordText, ColumnType.Text));
      server = new Field<>(StringDecoder._se_v1("").intern(), INSTANCE, 7, false, false);
      baseBinding.B(new ColumnDef(server, ColumnType.Text));
   }
}
