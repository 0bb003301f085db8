/*
 * A serializable pair of text and language, where Gson maps the JSON key text onto the message
 * field.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginMessage implements Serializable {
  @SerializedName("text")
  public String message;
  @SerializedName("language")
  public String language;
}
