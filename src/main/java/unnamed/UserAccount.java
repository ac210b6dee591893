/*
 * Declares the account operations implementations provide: a login check, a VIP check for a given
 * level, login, logout and VIP entry points, renaming, and getters for user id, name, phone,
 * tokens and related values.
 */
package unnamed;

import kotlin.Metadata;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

@Metadata
public interface UserAccount {


  boolean isLogin();

  boolean isVIP(int vipLevel);

  void verify();

  void toLogin();

  void toLogin(Activity activity);

  void toVip(Context context);

  @Override
  String toString();

  void toLogout();

  /** Null while nobody is signed in. */
  @Nullable
  String getUserId();

  String getUserName();

  void modifyUserName(String name);

  String getUserPhone();

  String getAccessToken();

  String getHeadUrl();

  String getUpId();

  String getBizToken();

  String getBizUid();
}
