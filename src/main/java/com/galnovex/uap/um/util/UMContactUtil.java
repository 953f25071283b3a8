/*
 * Saves a UMEmployee as a new phone contact in one ContentResolver batch. The first operation
 * inserts the raw contact, and each later operation inserts a data row that refers back to it.
 * addData adds a row only for non-empty values. The organization row is added when either the
 * company or the title is set.
 */
package com.galnovex.uap.um.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * 把人员写入手机通讯录
 */
public class UMContactUtil {

	/**
	 * 新建一个联系人：姓名、手机、办公电话、邮箱、单位和职务、地址，空的项不写
	 */
	public static void saveContactInfo(Context ctx, UMEmployee emp) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// A null account type and name make a local contact. This operation must stay at index 0,
		// because every data row back-references it.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		// A name has no type column, so typeColumn is null and the 0 is ignored.
		addData(ops, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, emp.getEmployeeName(), null, 0);
		addData(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, emp.getMobile(), Phone.TYPE, Phone.TYPE_MOBILE);
		addData(ops, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, emp.getOfficeTel(), Phone.TYPE, Phone.TYPE_WORK);
		addData(ops, Email.CONTENT_ITEM_TYPE, Email.DATA, emp.getOfficeEmail(), Email.TYPE, Email.TYPE_WORK);
		addData(ops, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS, emp.getAddress(), StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
		// When only one of the two is set, both are still written.
		if (!TextUtils.isEmpty(emp.getOrgName()) || !TextUtils.isEmpty(emp.getJobName())) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.COMPANY, emp.getOrgName())
					.withValue(Organization.TITLE, emp.getJobName())
					.withValue(Organization.TYPE, Organization.TYPE_WORK).build());
		}
		try {
			// The whole batch is applied in one call, and a failure is only logged, not rethrown.
			ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			Log.e("UMContactUtil", "保存联系人失败", e);
		}
	}

	private static void addData(ArrayList<ContentProviderOperation> ops, String mimeType, String column, String value, String typeColumn, int type) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		// withValueBackReference fills RAW_CONTACT_ID with the id that operation 0 returned.
		ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, mimeType)
				.withValue(column, value);
		if (typeColumn != null) {
			b.withValue(typeColumn, type);
		}
		ops.add(b.build());
	}
}
