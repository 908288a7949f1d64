// Stand-in for the brariria SDK's update reply (not in the tree).
package com.brariria.adsdk.d;

public class UpdateInfo {

    public String updateFlag;

    public String downloadUrl;

    public String message;
}
