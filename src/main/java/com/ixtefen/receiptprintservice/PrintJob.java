/*
 * Base for the print request types, holding a request id and four boolean style flags that all
 * start false. The subclasses set the id, and some set bold and underlined, in their constructors;
 * centered and inverted change only through their setters here.
 */
package com.ixtefen.receiptprintservice;

public abstract class PrintJob {

  private String requestId;
  private boolean bold;
  private boolean underlined = false;
  private boolean centered = false;
  private boolean inverted = false;


  /**
   * Subclass constructors that take a request id set it here; with their no-argument constructors
   * it stays null.
   */
  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getRequestId() {
    return requestId;
  }

  public boolean isBold() {
    return bold;
  }

  public void setBold(boolean bold) {
    this.bold = bold;
  }

  public boolean isUnderlined() {
    return underlined;
  }

  public void setUnderlined(boolean underlined) {
    this.underlined = underlined;
  }

  public boolean isCentered() {
    return centered;
  }

  public void setCentered(boolean centered) {
    this.centered = centered;
  }

  public boolean isInverted() {
    return inverted;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }
}
