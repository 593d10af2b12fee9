/*
 * Lombok bean for one AI camera event: picture path, camera identity, algorithm name and
 * timestamp.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;

import java.util.Date;

@Data
public class AccessAiData{

    private String picPath;
    private String cameraNumber;
    private String algoName;
    private String cid;
    private String cameraName;
    private Date timeStamp;
}
