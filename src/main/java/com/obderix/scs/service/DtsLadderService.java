/*
 * Service contract for DtsLadder entities, offering only the generic MyBatis-Plus IService
 * operations.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.DtsLadder;

public interface DtsLadderService extends IService<DtsLadder> {

}
