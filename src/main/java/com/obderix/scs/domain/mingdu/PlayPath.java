/*
 * Lombok holder of RTSP, RTMP and FLV path strings with success, error code and message text.
 */
package com.obderix.scs.domain.mingdu;

import lombok.Data;

@Data
public class PlayPath {

    private String  rtspPath;

    private String  rtmpPath;

    private String  success;

    private String  errorCode;

    private String  flvPath;

    private String  msg;
}
