package com.branoro.msmartsdk.stubs;

import java.util.ArrayList;
import java.util.HashMap;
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

        public String account() {
            return email != null ? email : mobile;
        }
    }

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

    void clear() {
        appKey = null;
        users.clear();
        sessions.clear();
        counts.clear();
        failNext.clear();
        verifyCodes.clear();
        resetIds.clear();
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

    /** The verification code last sent to a mobile number. */
    public String verifyCode(String mobile) {
        return verifyCodes.get(mobile);
    }
}
