package com.branoro.msmartsdk.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        public String pushToken = "";
        /** The token that access/getToken last handed out for the service commands. */
        public String serviceToken;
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
        /** Users who asked to join, waiting for a parent's answer. */
        public final Set<Long> joinRequests = new LinkedHashSet<>();
        /** Users whom a parent invited, waiting for their answer. */
        public final Set<Long> invites = new LinkedHashSet<>();
    }

    /** An appliance activated into a family or bound to a user, or a module not activated yet. */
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
        /** Users the owner shares the appliance with. */
        public final Set<Long> sharedWith = new LinkedHashSet<>();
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
    /** Share asks waiting for an answer: {appliance id, asking user id, asked user id}. */
    final List<long[]> shareAsks = new ArrayList<>();
    final List<AppRelease> releases = new ArrayList<>();
    /** Service orders that css/add took: their fields, with id, userId, cstatus and tentryDatetime. */
    final List<Map<String, String>> orders = new ArrayList<>();
    /** Uploaded pictures by their URL. */
    final Map<String, byte[]> pictures = new HashMap<>();
    /** Uploaded product codes, to the serial number each was uploaded for. */
    final Map<String, String> productCodes = new HashMap<>();
    /** Firmware updates confirmed: appliance id to version. */
    final Map<String, String> updates = new HashMap<>();
    /** Coupons taken: "userId/applianceId" to the coupon code. */
    final Map<String, String> coupons = new HashMap<>();
    /** The stand-in appliances that answer what the cloud hands to an appliance id. */
    final Map<Long, StubAppliance> standIns = new HashMap<>();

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
        shareAsks.clear();
        releases.clear();
        orders.clear();
        pictures.clear();
        productCodes.clear();
        updates.clear();
        coupons.clear();
        standIns.clear();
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

    /** Puts an appliance into a family, with a new id, and returns it. */
    public Appliance addAppliance(long familyId, String sn, String type, String name) {
        Appliance a = new Appliance();
        a.id = newId();
        a.sn = sn;
        a.type = type;
        a.name = name;
        a.familyId = familyId;
        a.ownerId = family(familyId).creatorId;
        appliances.add(a);
        return a;
    }

    /**
     * An appliance that no one has activated yet, as its module reports itself to the cloud once
     * it has joined a router: a new id, no family, no owner.
     */
    public Appliance module(String sn, String type) {
        Appliance a = new Appliance();
        a.id = newId();
        a.sn = sn;
        a.type = type;
        a.name = "";
        a.activeStatus = "0";
        appliances.add(a);
        return a;
    }

    /** Lets a stand-in appliance answer the commands that the cloud hands to this appliance id. */
    public void standIn(long applianceId, StubAppliance appliance) {
        standIns.put(applianceId, appliance);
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

    /** The picture uploaded under this URL, or null. */
    public byte[] picture(String url) {
        return pictures.get(url);
    }

    /** The firmware version confirmed for an appliance, or null. */
    public String confirmedUpdate(String applianceId) {
        return updates.get(applianceId);
    }

    /** The verification code last sent to a mobile number. */
    public String verifyCode(String mobile) {
        return verifyCodes.get(mobile);
    }
}
