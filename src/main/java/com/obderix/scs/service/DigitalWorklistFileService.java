/*
 * Service contract for DigitalWorklistFile entities, offering only the generic MyBatis-Plus
 * IService operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DigitalWorklistFile;

public interface DigitalWorklistFileService extends IService<DigitalWorklistFile> {

}
