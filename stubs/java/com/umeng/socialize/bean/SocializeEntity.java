// Stand-in for the Umeng social SDK's older sign-in API (not served): no platform is installed here.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
