/*
 * Holds the client type, client version and language that Gson writes under the snake_case keys in
 * the annotations, all three set by the constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

public class ClientInfoModel {

  @SerializedName("language")
  public String language;
  @SerializedName("client_type")
  public int clientType;
  @SerializedName("client_version")
  public int clientVersion;

  public ClientInfoModel(int clientType, int clientVersion, String language) {
    this.clientType = clientType;
    this.clientVersion = clientVersion;
    this.language = language;
  }

}
