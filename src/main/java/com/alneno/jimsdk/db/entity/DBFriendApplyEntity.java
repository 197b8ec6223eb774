/*
 * Maps FriendApplyEntity objects to a four-column table with the same structure as the contact
 * binding: a shared INSTANCE, numbered Fields, and column definitions registered on baseBinding in
 * the static block. bindField writes one property chosen by its field number. extractObject fills
 * a new object from result columns taken in the order of the given field array.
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

public class DBFriendApplyEntity implements TableBinding<FriendApplyEntity> {

	/**
	 * INSTANCE must come before the Fields, since each one receives it while static initialisers
	 * run top to bottom.
	 */
	public final static DBFriendApplyEntity INSTANCE = new DBFriendApplyEntity();

	private static final Binding baseBinding = new Binding();

	/**
	 * hashKey is the only field with true as its last argument and the only column given
	 * constraints below.
	 */
	public final static Field<FriendApplyEntity> hashKey = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 1,
			false, true);
	public final static Field<FriendApplyEntity> beStatus = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 2,
			false, false);
	public final static Field<FriendApplyEntity> latestUpdateTime = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 3,
			false, false);
	public final static Field<FriendApplyEntity> isRead = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 4,
			false, false);

	// Registers the column definitions of the table; the first column carries the key constraints.
	static {
		ColumnDef hashKeyColumnDef = new ColumnDef(hashKey, ColumnType.Text);
		hashKeyColumnDef.F(new ColumnConstraint().F());
		hashKeyColumnDef.F(new ColumnConstraint().G());
		baseBinding.B(hashKeyColumnDef);

		baseBinding.B(new ColumnDef(beStatus, ColumnType.Integer));
		// latestUpdateTime is a Text column here, and it is bound and read as a string.
		baseBinding.B(new ColumnDef(latestUpdateTime, ColumnType.Text));
		baseBinding.B(new ColumnDef(isRead, ColumnType.Integer));
	}

	public static Field<FriendApplyEntity>[] allFields() {
		return new Field[] {
				hashKey,
				beStatus,
				latestUpdateTime,
				isRead
		};
	}

	@Override
	public Field<FriendApplyEntity>[] allBindingFields() {
		return new Field[] {
				hashKey,
				beStatus,
				latestUpdateTime,
				isRead
		};
	}

	@Override
	public Binding baseBinding() {
		return baseBinding;
	}

	@Override
	public Class<FriendApplyEntity> bindingType() {
		return FriendApplyEntity.class;
	}

	@Override
	public void bindField(FriendApplyEntity object, Field<FriendApplyEntity> field, int index,
						  PreparedStatement statement) {
		switch (field.d0()) {
			case 1:
				if (object.hashKey != null) {
					statement.H(object.hashKey, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 2:
				// beStatus and isRead are compared with null, so they are reference types. Unset
				// values become NULL instead of reaching statement.F.
				if (object.beStatus != null) {
					statement.F(object.beStatus, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 3:
				if (object.latestUpdateTime != null) {
					statement.H(object.latestUpdateTime, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 4:
				if (object.isRead != null) {
					statement.F(object.isRead, index);
				} else {
					statement.bindNull(index);
				}
				break;
		}
	}

	/**
	 * Always false. setLastInsertRowId below leaves the object unchanged.
	 */
	@Override
	public boolean isAutoIncrement(FriendApplyEntity object) {
		return false;
	}

	@Override
	public void setLastInsertRowId(FriendApplyEntity object, long lastInsertRowId) {

	}

	@Override
	public <R extends FriendApplyEntity> R extractObject(Field<FriendApplyEntity>[] fields,
														 PreparedStatement statement, Class<R> clazz)
			throws ReflectiveOperationException {
		// R needs an accessible no-argument constructor, or the reflective exception propagates.
		R object = clazz.newInstance();

		int index = 0;
		for (Field<FriendApplyEntity> field : fields) {
			switch (field.d0()) {
				case 1:
					if (statement.M(index) != ColumnType.Null) {
						object.hashKey = statement.O(index);
					}
					break;
				case 2:
					// Unlike the contact binding, integer columns are also tested for NULL. A NULL
					// value leaves the property as the constructor set it.
					if (statement.M(index) != ColumnType.Null) {
						object.beStatus = statement.getInt(index);
					}
					break;
				case 3:
					if (statement.M(index) != ColumnType.Null) {
						object.latestUpdateTime = statement.O(index);
					}
					break;
				case 4:
					if (statement.M(index) != ColumnType.Null) {
						object.isRead = statement.getInt(index);
					}
					break;
			}
			// index moves on for every field, matched or not, so column positions follow the order
			// of fields.
			index++;
		}
		return object;
	}
}
