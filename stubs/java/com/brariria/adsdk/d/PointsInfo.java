// Stand-in for the brariria SDK's points reply (not in the tree).
package com.brariria.adsdk.d;

public class PointsInfo {

    public int status;

    public String pointsName;

    public int pointsTotal;

    public String message;
}
