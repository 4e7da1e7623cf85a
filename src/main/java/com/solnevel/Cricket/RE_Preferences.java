/*
 * Stores and reads two boolean flags, login success and notification status, in the private
 * SharedPreferences file named "Preferences".
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.content.SharedPreferences;

public class RE_Preferences
{

	  private Context mContext;

	  private SharedPreferences mPreference;

	 private final String PREF_LOGIN_SUCCESS = "Login_Success";

	 private final String PREF_NOTIFICATION_STATUS="NOTIFICATION_STATUS";

	  private static RE_Preferences sCommonPref;

	  public RE_Preferences(Context context)
	  {
	    mContext = context;
	    mPreference = mContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	  }

	  /**
	   * The context from the first call is kept; later calls return the same instance whatever
	   * context they pass.
	   */
	  public static RE_Preferences getInstance(Context context)
	  {
	    if (sCommonPref == null)
	      sCommonPref = new RE_Preferences(context);
	    return sCommonPref;
	  }
	  
	  public void putLoginSuccess(Boolean LoginSuccess)
	  {
		  // commit writes synchronously before returning.
		  mPreference.edit().putBoolean(PREF_LOGIN_SUCCESS, LoginSuccess).commit();
	  }
	  
	  public Boolean getLoginSuccess()
	  {
		  // Returns false when the flag has never been stored.
		  return Boolean.valueOf(mPreference.getBoolean(PREF_LOGIN_SUCCESS, false));
	  }

	  /*NOTIFICATION STATUS*/

	  public void putNotification_Status(Boolean result)
	  {
		  mPreference.edit().putBoolean(PREF_NOTIFICATION_STATUS, result).commit();
	  }

	  public Boolean getNotifiction_Status()
	  {
		  return Boolean.valueOf(mPreference.getBoolean(PREF_NOTIFICATION_STATUS, false));
	  }

	}
