/*
 * Holds an image source string with a width and height for one print request, plus PrintJob's
 * request id and style flags. The constructors fix these values, and the no-argument one leaves
 * the source null and both sizes 0.
 */
package com.ixtefen.receiptprintservice;

public class ImagePrintJob extends PrintJob {
  private String imageSource;
  private int width;
  private int height;



  public ImagePrintJob(){
    super();
  }

  public ImagePrintJob(String requestId, String imageSource, int width, int height){
    super();
    this.setRequestId(requestId);
    this.imageSource = imageSource;
    this.width = width;
    this.height = height;
  }

  /**
   * Same as the four-argument form, but also sets the bold and underlined flags inherited from
   * PrintJob.
   */
  public ImagePrintJob(String requestId, String imageSource, int width, int height, boolean bold, boolean underlined){
    super();
    this.setRequestId(requestId);
    this.imageSource = imageSource;
    this.width = width;
    this.height = height;
    this.setBold(bold);
    this.setUnderlined(underlined);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
