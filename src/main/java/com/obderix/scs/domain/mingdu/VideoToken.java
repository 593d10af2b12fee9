/*
 * Lombok holder of a token string and its expiry values, all stored as text.
 */
package com.obderix.scs.domain.mingdu;

import lombok.Data;

@Data
public class VideoToken {

    private String  expires;

    private String  tokenTimeOut;

    private String  token;
}
