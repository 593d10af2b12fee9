package com.obderix.scs.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.obderix.scs.domain.AiCamera;
import com.obderix.scs.domain.vo.AiCameraVo;
import com.obderix.scs.domain.vo.IdName;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 摄像头信息(scs_ai_camera)，持久层
 *
 */
@Repository
public interface AiCameraMapper extends BaseMapper<AiCamera> {
    /**
     * 查询摄像头信息，包括名称，状态等信息
     *
     * @param id 摄像头ID
     * @return
     */
    AiCameraVo getInfoByCameraId(Long id);

    /**
     * 根据项目查询用户列表
     *
     * @param projectId 项目id
     * @return
     */
    List<IdName> getUserListByProjectId(Long projectId);

    /**
     * 获取项目下摄像头列表
     *
     * @param projectId    项目id
     * @param name         摄像头名称
     * @param cameraStatus 摄像头状态
     * @param inOutState   出入状态
     * @return
     */
    List<AiCameraVo> getList(@Param("projectId") Long projectId, @Param("name") String name, @Param("state") Integer cameraStatus, @Param("inOutState") Integer inOutState);
}
