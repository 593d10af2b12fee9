/*
 * Service contract for AiCamera entities. It provides the generic IService operations, a detail
 * lookup and a filtered list returning AiCameraVo, and a per-project IdName list.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.vo.AiCameraVo;
import com.obderix.scs.domain.vo.IdName;

import java.util.List;

public interface AiCameraService extends IService<AiCamera> {

    AiCameraVo getInfoByCameraId(Long cameraId);

    /**
     * Returns IdName pairs, not full entities, for one project.
     */
    List<IdName> getUserListByProjectId(Long projectId);

    /**
     * cameraType and connectStatus are Integer codes, and serialNumber is a string filter.
     */
    List<AiCameraVo> getList(Long projectId, String serialNumber, Integer cameraType, Integer connectStatus);

}
