/*
 * Carries a text content string for one print request, plus PrintJob's request id and optionally
 * the bold and underlined flags; the no-argument constructor leaves the content null.
 */
package com.ixtefen.receiptprintservice;

public class TextPrintJob extends PrintJob {
  /**
   * Package-private with no setter, so only the constructors and this package can change it.
   */
  String content;

  public String getContent() {
    return content;
  }

  public TextPrintJob() {
  }

  public TextPrintJob(String requestId, String content){
    super();
    setRequestId(requestId);
    this.content = content;

  }

  public TextPrintJob(String requestId, String content, boolean bold, boolean underlined){
    super();
    setRequestId(requestId);
    this.content = content;
    this.setBold(bold);
    this.setUnderlined(underlined);
  }


}
