/*
 * Mutable holder for one request and its response; errorCode starts at -1 and sourceType
 * unspecified until set.
 */
package app.dispatch3;

import netinfo.MessageInfo;

public final class NetworkRequest {

  public MessageInfo requestInfo;
  public CronetSource sourceType = CronetSource.CRONET_SOURCE_UNSPECIFIED;
  public int priority;

  public int errorCode = -1;
  public Boolean isSecure;
  public int responseCode;
  public MessageInfo responseInfo;
  public long totalBytes;
}
