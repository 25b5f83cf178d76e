package com.branoro.msmartsdk.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in cloud's memory: what earlier requests built. Part of the stand-in in {@link StubCloud}.
 */
public final class CloudState {

    /** A registered user. */
    public static final class User {
        public long id;
        public String email;
        public String mobile;
        public String nickname;
        /** SHA-256 hex of the password, as the SDK sends it at registration. */
        public String passwordSha;
        public String loginId;
        public String sessionId;
        /** The key that the user's serial numbers and passwords are encrypted with. */
        public String dataKey;
        public String thirdUid;
        public Long defaultFamilyId;
        public String sex = "";
        public String age = "";
        public String address = "";
        public String phone = "";
        public String signature = "";
        public String profilePicUrl = "";
        public String registerTime;

        public String account() {
            return email != null ? email : mobile;
        }
    }

    /** A family (home group) and its members with their roles. */
    public static final class Family {
        public long id;
        public String number;
        public String name;
        public String des = "";
        public String address = "";
        public String coordinate = "";
        public String createTime;
        public long creatorId;
        /** Member user id to role id; 1001 is the parent. */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
    }

    /** An appliance activated into a family. */
    public static final class Appliance {
        public long id;
        public String sn;
        /** Its type as the SDK writes it, e.g. "0xAC". */
        public String type;
        public String modelNumber = "0";
        public String name;
        public String des = "";
        public String onlineStatus = "1";
        public String activeStatus = "1";
        public long familyId;
        public long ownerId;
    }

    /** A release of an app that app/update/check and app/info/get tell of. */
    public static final class AppRelease {
        public String appType;
        public String versionCode;
        public String versionName;
        public String des = "";
        public String url = "";
    }

    public static final int ROLE_PARENT = 1001;
    public static final int ROLE_MEMBER = 1002;

    String appKey;
    long nextId = 1000;
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    final Map<String, Integer> failNext = new HashMap<>();
    /** Verification codes sent to mobile numbers. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Reset ids handed out for mobile numbers. */
    final Map<String, String> resetIds = new HashMap<>();
    final List<Family> families = new ArrayList<>();
    final List<Appliance> appliances = new ArrayList<>();
    final List<AppRelease> releases = new ArrayList<>();

    void clear() {
        appKey = null;
        users.clear();
        sessions.clear();
        counts.clear();
        failNext.clear();
        verifyCodes.clear();
        resetIds.clear();
        families.clear();
        appliances.clear();
        releases.clear();
    }

    long newId() {
        return ++nextId;
    }

    /** The user with this e-mail or mobile number, or null. */
    public User user(String account) {
        for (User u : users) {
            if (account != null && (account.equals(u.email) || account.equals(u.mobile))) {
                return u;
            }
        }
        return null;
    }

    public User user(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public Family family(long id) {
        for (Family f : families) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    /** The families a user is a member of. */
    public List<Family> familiesOf(User user) {
        List<Family> list = new ArrayList<>();
        for (Family f : families) {
            if (f.members.containsKey(user.id)) {
                list.add(f);
            }
        }
        return list;
    }

    public List<Appliance> appliancesIn(long familyId) {
        List<Appliance> list = new ArrayList<>();
        for (Appliance a : appliances) {
            if (a.familyId == familyId) {
                list.add(a);
            }
        }
        return list;
    }

    /** Publishes a release of an app. */
    public AppRelease publish(String appType, String versionCode, String versionName) {
        AppRelease r = new AppRelease();
        r.appType = appType;
        r.versionCode = versionCode;
        r.versionName = versionName;
        releases.add(r);
        return r;
    }

    /** The verification code last sent to a mobile number. */
    public String verifyCode(String mobile) {
        return verifyCodes.get(mobile);
    }
}
