/* Stand-in for the Bmob Android SDK (cn.bmob.v3, a hosted backend whose SDK needs an Android-only native
 * library): a user row. `store` stands for the hosted _User table, in memory and keyed by objectId
 * (tests fill it; the app only reads it through BmobQuery). */
package cn.bmob.v3;

import java.util.LinkedHashMap;
import java.util.Map;

public class BmobUser {
    public static final Map<String, BmobUser> store = new LinkedHashMap<>();

    private String objectId;
    private String mobilePhoneNumber;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public Object getValue(String key) {
        switch (key) {
            case "objectId":
                return objectId;
            case "mobilePhoneNumber":
                return mobilePhoneNumber;
            default:
                return null;
        }
    }
}
