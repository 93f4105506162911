/*
 * Stand-in for the AIHelp SDK's UserConfig, not the vendor's code: it only keeps what is set.
 */
package net.aihelp.config;

public class UserConfig {
    private final String userName;
    private final String customData;

    private UserConfig(String userName, String customData) {
        this.userName = userName;
        this.customData = customData;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomData() {
        return customData;
    }

    public static class Builder {
        private String userName;
        private String customData;

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(userName, customData);
        }
    }
}
