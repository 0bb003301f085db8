/*
 * Carries a code string and an int type for one print request, on top of the request id and style
 * flags from PrintJob; code and type can only be set through the constructors.
 */
package com.ixtefen.receiptprintservice;

public class BarcodeJob extends PrintJob {
  private String code;
  private int type;

  public String getCode() {
    return code;
  }

  public int getType() {
    return type;
  }

  /**
   * Leaves code null, type 0 and the request id unset.
   */
  public BarcodeJob() {
    super();
  }

  public BarcodeJob(String requestId, String code, int type){
    super();
    setRequestId(requestId);
    this.code = code;
    this.type = type;
  }

  public BarcodeJob(String requestId, String code, int type, boolean bold, boolean underlined){
    super();
    setRequestId(requestId);
    this.code = code;
    this.type = type;
    this.setBold(bold);
    this.setUnderlined(underlined);
  }

}
