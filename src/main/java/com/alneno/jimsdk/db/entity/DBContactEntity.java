/*
 * Maps ContactEntity objects to a 26-column table through the TableBinding interface. Static
 * initialisation creates the shared INSTANCE first, then one Field per column numbered 1 to 26,
 * then the column definitions registered on baseBinding. When writing, bindField switches on the
 * field's number and passes the matching property to the statement at the given parameter
 * position. When reading, extractObject walks a field array and fills a new ContactEntity from
 * result columns taken in that same order. The numbers in the Field constructors, the case labels
 * in both switches and the order of the field arrays have to stay in step.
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

public class DBContactEntity implements TableBinding<ContactEntity> {

	/**
	 * Declared before every Field because each Field constructor receives INSTANCE. Static
	 * initialisers run in textual order, so moving this line below them would pass null.
	 */
	public final static DBContactEntity INSTANCE = new DBContactEntity();

	/**
	 * Shared by every use of this binding. The static block below fills it once, and baseBinding()
	 * returns this same object.
	 */
	private static final Binding baseBinding = new Binding();

	/**
	 * The third argument is the number that the case labels in bindField and extractObject match.
	 * friendUserUID is the only field whose last constructor argument is true, and it is also the
	 * only column given constraints in the static block.
	 */
	public final static Field<ContactEntity> friendUserUID = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 1,
			false, true);
	/**
	 * Numbers 2 to 26 follow declaration order without gaps, so a new column needs the next free
	 * number plus a matching case in both switches.
	 */
	public final static Field<ContactEntity> nickname = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 2,
			false, false);
	public final static Field<ContactEntity> remarks = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 3,
			false, false);
	public final static Field<ContactEntity> descRemark = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 4,
			false, false);
	public final static Field<ContactEntity> userName = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 5,
			false, false);
	public final static Field<ContactEntity> avatar = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 6,
			false, false);
	public final static Field<ContactEntity> msgTop = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 7,
			false, false);
	public final static Field<ContactEntity> msgNoPromt = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 8,
			false, false);
	public final static Field<ContactEntity> pinyin = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 9,
			false, false);
	public final static Field<ContactEntity> jianpin = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 10,
			false, false);
	public final static Field<ContactEntity> word = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 11,
			false, false);
	public final static Field<ContactEntity> disableStatus = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 12,
			false, false);
	public final static Field<ContactEntity> userType = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 13,
			false, false);
	public final static Field<ContactEntity> onlineStatus = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 14,
			false, false);
	public final static Field<ContactEntity> ugUuid = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 15,
			false, false);
	public final static Field<ContactEntity> roleName = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 16,
			false, false);
	public final static Field<ContactEntity> roleNameEn = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 17,
			false, false);
	public final static Field<ContactEntity> headWearUrl = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 18,
			false, false);
	public final static Field<ContactEntity> status = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 19,
			false, false);
	public final static Field<ContactEntity> roleId = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 20,
			false, false);
	public final static Field<ContactEntity> userSessionStatus = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 21,
			false, false);
	/**
	 * updateTime is the only property bound through statement.E and read with getLong rather than
	 * getInt.
	 */
	public final static Field<ContactEntity> updateTime = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 22,
			false, false);
	public final static Field<ContactEntity> nicknamePinyin = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 23,
			false, false);
	public final static Field<ContactEntity> remarksPinyin = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 24,
			false, false);
	public final static Field<ContactEntity> latestIp = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 25,
			false, false);
	public final static Field<ContactEntity> latestArea = new Field<>(
			StringDecoder._se_v1("").intern(), INSTANCE, 26,
			false, false);

	// Registers the column definitions of the table; the first column carries the key constraints.
	static {
		// This block runs after all the field initialisers above, so every Field handed to a
		// ColumnDef here is already non-null.
		ColumnDef friendUserUIDColumnDef = new ColumnDef(friendUserUID, ColumnType.Text);
		friendUserUIDColumnDef.F(new ColumnConstraint().F());
		friendUserUIDColumnDef.F(new ColumnConstraint().G());
		baseBinding.B(friendUserUIDColumnDef);

		// Columns are registered in field-number order, 2 through 26. String properties get Text
		// and numeric ones get Integer.
		baseBinding.B(new ColumnDef(nickname, ColumnType.Text));
		baseBinding.B(new ColumnDef(remarks, ColumnType.Text));
		baseBinding.B(new ColumnDef(descRemark, ColumnType.Text));
		baseBinding.B(new ColumnDef(userName, ColumnType.Text));
		baseBinding.B(new ColumnDef(avatar, ColumnType.Text));
		baseBinding.B(new ColumnDef(msgTop, ColumnType.Integer));
		baseBinding.B(new ColumnDef(msgNoPromt, ColumnType.Integer));
		baseBinding.B(new ColumnDef(pinyin, ColumnType.Text));
		baseBinding.B(new ColumnDef(jianpin, ColumnType.Text));
		baseBinding.B(new ColumnDef(word, ColumnType.Text));
		baseBinding.B(new ColumnDef(disableStatus, ColumnType.Integer));
		baseBinding.B(new ColumnDef(userType, ColumnType.Integer));
		baseBinding.B(new ColumnDef(onlineStatus, ColumnType.Integer));
		baseBinding.B(new ColumnDef(ugUuid, ColumnType.Text));
		baseBinding.B(new ColumnDef(roleName, ColumnType.Text));
		baseBinding.B(new ColumnDef(roleNameEn, ColumnType.Text));
		baseBinding.B(new ColumnDef(headWearUrl, ColumnType.Text));
		baseBinding.B(new ColumnDef(status, ColumnType.Integer));
		baseBinding.B(new ColumnDef(roleId, ColumnType.Integer));
		baseBinding.B(new ColumnDef(userSessionStatus, ColumnType.Integer));
		baseBinding.B(new ColumnDef(updateTime, ColumnType.Integer));
		baseBinding.B(new ColumnDef(nicknamePinyin, ColumnType.Text));
		baseBinding.B(new ColumnDef(remarksPinyin, ColumnType.Text));
		baseBinding.B(new ColumnDef(latestIp, ColumnType.Text));
		baseBinding.B(new ColumnDef(latestArea, ColumnType.Text));
	}

	/**
	 * Builds a new array on each call, listing the fields in number order, so a caller can change
	 * it without affecting later calls.
	 */
	public static Field<ContactEntity>[] allFields() {
		return new Field[] {
				friendUserUID,
				nickname,
				remarks,
				descRemark,
				userName,
				avatar,
				msgTop,
				msgNoPromt,
				pinyin,
				jianpin,
				word,
				disableStatus,
				userType,
				onlineStatus,
				ugUuid,
				roleName,
				roleNameEn,
				headWearUrl,
				status,
				roleId,
				userSessionStatus,
				updateTime,
				nicknamePinyin,
				remarksPinyin,
				latestIp,
				latestArea,
		};
	}

	/**
	 * Holds the same fields in the same order as allFields, again as a fresh array on each call.
	 */
	@Override
	public Field<ContactEntity>[] allBindingFields() {
		return new Field[] {
				friendUserUID,
				nickname,
				remarks,
				descRemark,
				userName,
				avatar,
				msgTop,
				msgNoPromt,
				pinyin,
				jianpin,
				word,
				disableStatus,
				userType,
				onlineStatus,
				ugUuid,
				roleName,
				roleNameEn,
				headWearUrl,
				status,
				roleId,
				userSessionStatus,
				updateTime,
				nicknamePinyin,
				remarksPinyin,
				latestIp,
				latestArea,
		};
	}

	/**
	 * Returns the single Binding built in the static block, not a new one.
	 */
	@Override
	public Binding baseBinding() {
		return baseBinding;
	}

	@Override
	public Class<ContactEntity> bindingType() {
		return ContactEntity.class;
	}

	/**
	 * index is the statement parameter position chosen by the caller and is independent of the
	 * field's own number. If a field number matches no case, nothing is bound.
	 */
	@Override
	public void bindField(ContactEntity object, Field<ContactEntity> field, int index,
						  PreparedStatement statement) {
		switch (field.d0()) {
			case 1:
				// Text properties bind null explicitly when unset, so the parameter is still given
				// a value.
				if (object.friendUserUID != null) {
					statement.H(object.friendUserUID, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 2:
				if (object.nickname != null) {
					statement.H(object.nickname, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 3:
				if (object.remarks != null) {
					statement.H(object.remarks, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 4:
				if (object.descRemark != null) {
					statement.H(object.descRemark, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 5:
				if (object.userName != null) {
					statement.H(object.userName, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 6:
				if (object.avatar != null) {
					statement.H(object.avatar, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 7:
				// Numeric properties go straight to the statement with no null branch.
				statement.D(object.msgTop, index);
				break;
			case 8:
				statement.D(object.msgNoPromt, index);
				break;
			case 9:
				if (object.pinyin != null) {
					statement.H(object.pinyin, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 10:
				if (object.jianpin != null) {
					statement.H(object.jianpin, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 11:
				if (object.word != null) {
					statement.H(object.word, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 12:
				statement.D(object.disableStatus, index);
				break;
			case 13:
				statement.D(object.userType, index);
				break;
			case 14:
				statement.D(object.onlineStatus, index);
				break;
			case 15:
				if (object.ugUuid != null) {
					statement.H(object.ugUuid, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 16:
				if (object.roleName != null) {
					statement.H(object.roleName, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 17:
				if (object.roleNameEn != null) {
					statement.H(object.roleNameEn, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 18:
				if (object.headWearUrl != null) {
					statement.H(object.headWearUrl, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 19:
				statement.D(object.status, index);
				break;
			case 20:
				statement.D(object.roleId, index);
				break;
			case 21:
				statement.D(object.userSessionStatus, index);
				break;
			case 22:
				// Case 22 is the only one using statement.E, which pairs with the getLong read in
				// extractObject.
				statement.E(object.updateTime, index);
				break;
			case 23:
				if (object.nicknamePinyin != null) {
					statement.H(object.nicknamePinyin, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 24:
				if (object.remarksPinyin != null) {
					statement.H(object.remarksPinyin, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 25:
				if (object.latestIp != null) {
					statement.H(object.latestIp, index);
				} else {
					statement.bindNull(index);
				}
				break;
			case 26:
				if (object.latestArea != null) {
					statement.H(object.latestArea, index);
				} else {
					statement.bindNull(index);
				}
				break;
		}
	}

	/**
	 * Always false. The key column friendUserUID is Text, and setLastInsertRowId below leaves the
	 * object unchanged.
	 */
	@Override
	public boolean isAutoIncrement(ContactEntity object) {
		return false;
	}

	/**
	 * Empty body: no property receives the row id.
	 */
	@Override
	public void setLastInsertRowId(ContactEntity object, long lastInsertRowId) {

	}

	/**
	 * Expects the statement's current row to hold one column per entry of fields, in the same
	 * order. For example, with fields {nickname, updateTime}, column 0 is read as a string into
	 * nickname (case 2) and column 1 is read with getLong into updateTime (case 22).
	 */
	@Override
	public <R extends ContactEntity> R extractObject(Field<ContactEntity>[] fields,
													 PreparedStatement statement, Class<R> clazz)
			throws ReflectiveOperationException {
		// R needs an accessible no-argument constructor. Otherwise the reflective exception from
		// newInstance leaves this method through its throws clause.
		R object = clazz.newInstance();

		int fieldCount = fields.length;
		// i counts result columns and rises by one with index, so it always equals index.
		int i = 0;
		for (int index = 0; index < fieldCount; index++) {
			switch (fields[index].d0()) {
				case 1:
					// A NULL text column leaves the property as the constructor set it, rather
					// than assigning null.
					if (statement.M(i) != ColumnType.Null) {
						object.friendUserUID = statement.O(i);
					}
					break;
				case 2:
					if (statement.M(i) != ColumnType.Null) {
						object.nickname = statement.O(i);
					}
					break;
				case 3:
					if (statement.M(i) != ColumnType.Null) {
						object.remarks = statement.O(i);
					}
					break;
				case 4:
					if (statement.M(i) != ColumnType.Null) {
						object.descRemark = statement.O(i);
					}
					break;
				case 5:
					if (statement.M(i) != ColumnType.Null) {
						object.userName = statement.O(i);
					}
					break;
				case 6:
					if (statement.M(i) != ColumnType.Null) {
						object.avatar = statement.O(i);
					}
					break;
				case 7:
					// Integer columns are read without the ColumnType.Null test that the text
					// columns use.
					object.msgTop = statement.getInt(i);
					break;
				case 8:
					object.msgNoPromt = statement.getInt(i);
					break;
				case 9:
					if (statement.M(i) != ColumnType.Null) {
						object.pinyin = statement.O(i);
					}
					break;
				case 10:
					if (statement.M(i) != ColumnType.Null) {
						object.jianpin = statement.O(i);
					}
					break;
				case 11:
					if (statement.M(i) != ColumnType.Null) {
						object.word = statement.O(i);
					}
					break;
				case 12:
					object.disableStatus = statement.getInt(i);
					break;
				case 13:
					object.userType = statement.getInt(i);
					break;
				case 14:
					object.onlineStatus = statement.getInt(i);
					break;
				case 15:
					if (statement.M(i) != ColumnType.Null) {
						object.ugUuid = statement.O(i);
					}
					break;
				case 16:
					if (statement.M(i) != ColumnType.Null) {
						object.roleName = statement.O(i);
					}
					break;
				case 17:
					if (statement.M(i) != ColumnType.Null) {
						object.roleNameEn = statement.O(i);
					}
					break;
				case 18:
					if (statement.M(i) != ColumnType.Null) {
						object.headWearUrl = statement.O(i);
					}
					break;
				case 19:
					object.status = statement.getInt(i);
					break;
				case 20:
					object.roleId = statement.getInt(i);
					break;
				case 21:
					object.userSessionStatus = statement.getInt(i);
					break;
				case 22:
					// The value is read as a long, matching the statement.E bind in case 22 of
					// bindField.
					object.updateTime = statement.getLong(i);
					break;
				case 23:
					if (statement.M(i) != ColumnType.Null) {
						object.nicknamePinyin = statement.O(i);
					}
					break;
				case 24:
					if (statement.M(i) != ColumnType.Null) {
						object.remarksPinyin = statement.O(i);
					}
					break;
				case 25:
					if (statement.M(i) != ColumnType.Null) {
						object.latestIp = statement.O(i);
					}
					break;
				case 26:
					if (statement.M(i) != ColumnType.Null) {
						object.latestArea = statement.O(i);
					}
					break;
			}
			// i advances even when a field number matches no case, which keeps later fields
			// aligned with their columns.
			i++;
		}
		return object;
	}
}
