/*
 * Holds a package name and privacy-policy text; with no setters, Gson fills the private fields.
 */
package app.model;

public class PackageInfo {
    private String privacyPolicy;
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
