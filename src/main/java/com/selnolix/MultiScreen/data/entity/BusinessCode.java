/*
 * Keeps an array of on/off switches for business modules and answers whether a module is on,
 * either by a numeric business code or by a BusinessType value. Each private helper reads one
 * fixed array index and turns it into 1 or 0. The two public lookups pick a helper and return its
 * result as a boolean or as that int. The reset and set methods overwrite the switches in place,
 * and toString renders them as 0s and 1s.
 */
package com.selnolix.MultiScreen.data.entity;

public class BusinessCode {

  //业务模块列表
  public enum BusinessType {
    ITES, VOICE, MEDIASHARE, SCREEN, SCREENDOUBLE, BESTV, YIDIAN, TVBUTLER, TVGUIDE, DLNA, AIRPLAY,
    WEIKAN, MICROVIDEO, STB, SCREENSLEEP;
  }

  // 业务码
  public static final int CODE_ONE = 1;
  public static final int CODE_TWO = 2;
  public static final int CODE_THREE = 3;
  public static final int CODE_FOUR = 4;

  //业务开关标记
  public boolean[] businessFlags =
      new boolean[] {
          true, true, true, true, true, true, true, true, false, false, false, false, false, false,
          false, true, false, false
      };

  /**
   * Like each helper that reads a flag, returns 1 when the switch at its fixed index is on and 0
   * otherwise; here the index is 5.
   */
  private int isBestvEnabled() {
    if (businessFlags[5]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isDlnaEnabled() {
    if (businessFlags[12]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isCodeOneEnabled() {
    if (businessFlags[6]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isMediaShareEnabled() {
    if (businessFlags[4]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isMicroVideoEnabled() {
    if (businessFlags[15]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isStbEnabled() {
    if (businessFlags[16]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isScreenEnabled() {
    if (businessFlags[7]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isScreenDoubleEnabled() {
    if (businessFlags[10]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isScreenSleepEnabled() {
    if (businessFlags[17]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isTvButlerEnabled() {
    if (businessFlags[11]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isTvGuideEnabled() {
    if (businessFlags[14]) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * Reads no switch, so ITES always reports 1.
   */
  private int isItesEnabled() {
    return 1;
  }

  private int isVoiceEnabled() {
    if (businessFlags[3]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isWeikanEnabled() {
    if (businessFlags[9]) {
      return 1;
    } else {
      return 0;
    }
  }

  private int isYidianEnabled() {
    if (businessFlags[8]) {
      return 1;
    } else {
      return 0;
    }
  }

  //指定业务的开关状态
  public boolean checkBusinessCode(int code) {
    // CODE_ONE reads index 6, CODE_TWO index 12 and CODE_FOUR index 8; any other code, CODE_THREE
    // included, gives false. With the defaults, CODE_ONE is true and CODE_TWO is false.
    boolean flag = false;
    switch (code) {
      case CODE_ONE:
        flag = isCodeOneEnabled() > 0;
        break;

      case CODE_TWO:
        if (isDlnaEnabled() > 0) {
          flag = true;
        }
        break;

      case CODE_FOUR:
        flag = isYidianEnabled() > 0;
        break;

      default:
    }
    return flag;
  }

  //获取制定业务的开关状态
  public int isExistBusiness(BusinessType businessType) {
    // SCREEN, for example, reads index 7 and gives 1 with the defaults. AIRPLAY has no case and
    // falls through to the final return of 1.
    switch (businessType) {
      case ITES:
        return isItesEnabled();
      case VOICE:
        return isVoiceEnabled();
      case MEDIASHARE:
        return isMediaShareEnabled();
      case SCREEN:
        return isScreenEnabled();
      case SCREENDOUBLE:
        return isScreenDoubleEnabled();
      case BESTV:
        return isBestvEnabled();
      case YIDIAN:
        return isYidianEnabled();
      case TVBUTLER:
        return isTvButlerEnabled();
      case TVGUIDE:
        return isTvGuideEnabled();
      case DLNA:
        return isDlnaEnabled();
      case WEIKAN:
        return isWeikanEnabled();
      case MICROVIDEO:
        return isMicroVideoEnabled();
      case STB:
        return isStbEnabled();
      case SCREENSLEEP:
        return isScreenSleepEnabled();
    }

    return 1;
  }

  //重置业务开关
  public void resetBusinessFlag() {
    setOldBusinessFlag(new boolean[] {
        true, true, true, true, true, true, true, true, false, false, false, false, false, false,
        false, true, false, false
    });
  }

  public void setOldBusinessFlag(boolean[] flags) {
    // Copies into the existing array rather than replacing it, so a shorter argument leaves the
    // later switches unchanged. One longer than eighteen throws ArrayIndexOutOfBoundsException at
    // index 18.
    int i = 0;
    while (i < flags.length) {
      this.businessFlags[i] = flags[i];
      ++i;
    }
  }

  @Override
  public String toString() {
    // One character per switch in array order; the defaults give 111111110000000100.
    String str = "";
    for (boolean flag : businessFlags) {
      if (flag) {
        str += "1";
      } else {
        str += "0";
      }
    }
    return str;
  }
}
