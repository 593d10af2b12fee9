package com.obderix.scs.domain.dto;

import com.obderix.scs.domain.SysUser;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @Description 保存用户的数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SysUserSaveDto extends SysUser {

    /**
     * 用户拥有的角色Id列表
     */
    private List<Long> roleIdList;

    /**
     * 用户拥有的项目Id列表
     */
    private List<Long> projectIdList;

}
