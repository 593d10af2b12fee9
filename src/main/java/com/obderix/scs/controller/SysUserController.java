/*
 * A REST controller for user accounts: it reads a profile from a login token, pages and lists
 * users in the caller's enterprise, creates and edits users with their role and project links,
 * switches account state, changes and resets passwords, checks for duplicate usernames, phones and
 * emails, sends reset emails, and stores uploaded files. Request data is converted into SysUser
 * entities with TransformUtils, passed to the MyBatis-Plus services, and the outcome is wrapped in
 * R. The enterprise scope comes from userService.getEnterpriseIdFromCurrentUser rather than from
 * the client. Passwords are hashed with BCrypt before they are stored. The three content strings
 * are joined around a timestamp and a token link to form the reset email.
 */
package com.obderix.scs.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.obderix.scs.config.ProjectConfig;
import com.obderix.scs.domain.SysEnterprise;
import com.obderix.scs.domain.SysUser;
import com.obderix.scs.domain.SysUserProjectRef;
import com.obderix.scs.domain.SysUserRoleRef;
import com.obderix.scs.domain.dto.DisableOrEnableDto;
import com.obderix.scs.domain.dto.PasswordUpdateDto;
import com.obderix.scs.domain.dto.SysUserSaveDto;
import com.obderix.scs.domain.dto.UserInformationExistDto;
import com.obderix.scs.domain.vo.ResetValidateVo;
import com.obderix.scs.domain.vo.SysUserEnterprisePageVo;
import com.obderix.scs.domain.vo.SysUserIdVo;
import com.obderix.scs.domain.vo.UserBriefVo;
import com.obderix.scs.exception.CustomException;
import com.obderix.scs.exception.CustomExceptionType;
import com.obderix.scs.service.SysEnterpriseService;
import com.obderix.scs.service.SysUserProjectRefService;
import com.obderix.scs.service.SysUserRoleRefService;
import com.obderix.scs.service.SysUserService;
import com.obderix.scs.service.impl.UserDetailsServiceImpl;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.FileUtils;
import com.obderix.scs.utils.JwtUtils;
import com.obderix.scs.utils.MailUtils;
import com.obderix.scs.utils.OssFileUtils;
import com.obderix.scs.utils.PageUtils;
import com.obderix.scs.utils.R;
import com.obderix.scs.utils.RequestParamUtils;
import com.obderix.scs.utils.SecurityUtils;
import com.obderix.scs.utils.TransformUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.mail.MessagingException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 用户层 前端控制器
 * </p>
 */
@RestController
@RequestMapping(value = "sysUser", name = "用户层")
public class SysUserController {

    /**
     * Instance used only to sign the reset token in resetValidate; getUserDetailsByToken parses
     * tokens through the static JwtUtils method instead.
     */
    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private SysUserService userService;

    @Autowired
    private SysUserRoleRefService userRoleRefService;

    @Autowired
    private SysUserProjectRefService userProjectRefService;

    /**
     * Sends the HTML password-reset mail built in resetValidate.
     */
    @Autowired
    private MailUtils mailUtils;

    /**
     * Supplies the initial password, the sender address, the reset page URL, the proxy path and
     * the local file root used below.
     */
    @Autowired
    private ProjectConfig projectConfig;

    @Autowired
    private UserDetailsServiceImpl userDetailsService;

    /**
     * Used only in getById, to look up the enterprise name.
     */
    @Autowired
    private SysEnterpriseService enterpriseService;

    /**
     * Its flag decides whether uploadImg stores files in object storage or on the local file path.
     */
    @Autowired
    private OssFileUtils ossFileUtils;

    // 重置密码邮件内容：日期之前的部分
    public String content1 =
            "<div>\n" +
                    "  <includetail>\n" +
                    "    <div align=\"center\">\n" +
                    "      <div class=\"open_email\" style=\"\n" +
                    "          margin-left: 8px;\n" +
                    "          margin-top: 8px;\n" +
                    "          margin-bottom: 8px;\n" +
                    "          margin-right: 8px;\n" +
                    "        \">\n" +
                    "        <div>\n" +
                    "          <br />\n" +
                    "          <span class=\"genEmailContent\">\n" +
                    "            <div id=\"cTMail-Wrap\" style=\"\n" +
                    "                word-break: break-all;\n" +
                    "                box-sizing: border-box;\n" +
                    "                text-align: center;\n" +
                    "                min-width: 320px;\n" +
                    "                max-width: 660px;\n" +
                    "                border-radius: 10px;\n" +
                    "                background-color: #fff;\n" +
                    "                border: 1px solid #ccc;\n" +
                    "                margin: auto;\n" +
                    "             \n" +
                    "              \">\n" +
                    "              <div class=\"main-content\">\n" +
                    "                <table style=\"\n" +
                    "                    width: 100%;\n" +
                    "                    font-weight: 300;\n" +
                    "                    border-collapse: collapse;\n" +
                    "                  \">\n" +
                    "                  <tbody>\n" +
                    "                    <tr style=\"font-weight: 300\">\n" +
                    "\n" +
                    "                      <td style=\"max-width: 600px\">\n" +
                    "                        <div id=\"cTMail-logo\" style=\"width: 532px;display: flex; height: 60px;align-items: center;\">\n" +
                    "                          <strong style=\"\n" +
                    "                              color: #d8d8d8;\n" +
                    "                              font-size: 16px;\n" +
                    "                              line-height: 60px;\n" +
                    "                              letter-spacing: 2px;\n" +
                    "                              margin-left: 2px;\n" +
                    "                              padding: 0px 30px;\n" +
                    "                       \n" +
                    "                              box-sizing: border-box;\n" +
                    "                              color: #58ACEA;\n" +
                    "                            \">\n" +
                    "                            SMART SITE SAFETY SYSTEM\n" +
                    "                          </strong>\n" +
                    "                        </div>\n" +
                    "                        <p style=\"\n" +
                    "                            height: 2px;\n" +
                    "                            border: 0;\n" +
                    "                            font-size: 0;\n" +
                    "                            padding: 0;\n" +
                    "                            width: 100%;\n" +
                    "                            margin-top: 0px;\n" +
                    "                            border-top: 2px solid rgba(207, 207, 207, 0.6);\n" +
                    "                          \"></p>\n" +
                    "                        <div id=\"cTMail-inner\" style=\"\n" +
                    "                                background-color: #fff;\n" +
                    "                            padding: 23px 0 20px;\n" +
                    "                            text-align: left;\n" +
                    "                          \">\n" +
                    "                          <table style=\"\n" +
                    "                              width: 100%;\n" +
                    "                              font-weight: 300;\n" +
                    "                              color: #000;\n" +
                    "                              margin-bottom: 10px;\n" +
                    "                              border-collapse: collapse;\n" +
                    "                              text-align: left;\n" +
                    "                         \n" +
                    "                          \n" +
                    "                            \">\n" +
                    "                            <tbody style=\"position: relative;top: -10px;\">\n" +
                    "                              <tr style=\"font-weight: 300\">\n" +
                    "                                <td style=\"width: 3.2%; max-width: 30px\"></td>\n" +
                    "                                <td\n" +
                    "                                  style=\"max-width: 480px; text-align: left;    background-color: #F2F5F7;padding: 24px 24px;\">\n" +
                    "                                  <p id=\"cTMail-userName\" style=\"\n" +
                    "                                        font-size: 14px;\n" +
                    "                                        line-height: 24px;\n" +
                    "                                        margin: 0;\n" +
                    "                                      \">\n" +
                    "                                    Hello!\n" +
                    "                                  </p>\n" +
                    "\n" +
                    "                                  <p class=\"cTMail-content\" style=\"\n" +
                    "                                        line-height: 24px;\n" +
                    "                                        margin: 6px 0px 0px;\n" +
                    "                                        overflow-wrap: break-word;\n" +
                    "                                        word-break: break-all;\n" +
                    "                                      \">\n" +
                    "                                    <span style=\"font-size: 14px\">\n" +
                    "                                      Your account submitted a password reset request on ";

    // 重置密码邮件内容：日期与链接之间的部分
    public String content2 = ". Click the button below to\n" +
            "                                      go to the password reset page. <strong>If not operated by oneself, please contact\n" +
            "                                        the administrator.</strong>\n" +
            "                                    </span>\n" +
            "                                  </p>\n" +
            "\n" +
            "                                  <p class=\"cTMail-content\" style=\"\n" +
            "                                        font-size: 14px;\n" +
            "                                        color: rgb(51, 51, 51);\n" +
            "                                        line-height: 24px;\n" +
            "                                        margin: 6px 0px 0px;\n" +
            "                                        word-wrap: break-word;\n" +
            "                                        word-break: break-all;\n" +
            "                                      \">\n" +
            "\n" +
            "                                  </p>\n" +
            "                                </td>\n" +
            "                                <td style=\"width: 3.2%; max-width: 30px\"></td>\n" +
            "                              </tr>\n" +
            "                            </tbody>\n" +
            "                          </table>\n" +
            "                          <div style=\"padding: 0px 20px;border-top: 2px solid rgba(207, 207, 207, 0.6);\">\n" +
            "                            <a id=\"cTMail-btn\" href=\"";

    // 重置密码邮件内容：链接之后的部分
    public String content3 = "\" title=\"\" style=\"\n" +
            "                            font-size: 16px;\n" +
            "                            line-height: 45px;\n" +
            "                            display: block;\n" +
            "                            background-color: rgb(33, 162, 231);\n" +
            "                            color: #fff;\n" +
            "                            text-align: center;\n" +
            "                            text-decoration: none;\n" +
            "                            margin-top: 20px;\n" +
            "                            border-radius: 3px;\n" +
            "                          \">\n" +
            "                              Reset password\n" +
            "                            </a>\n" +
            "                          </div>\n" +
            "                        </div>\n" +
            "                      </td>\n" +
            "                    </tr>\n" +
            "                  </tbody>\n" +
            "                </table>\n" +
            "              </div>\n" +
            "            </div>\n" +
            "          </span>\n" +
            "        </div>\n" +
            "      </div>\n" +
            "    </div>\n" +
            "  </includetail>\n" +
            "</div>";

    /**
     * 通过token获取用户详情
     *
     * @param token
     * @return
     */
    @GetMapping(value = "/getUserDetailsByToken", name = "根据token获取用户信息")
    public R getUserDetailsByToken(String token) {
        // The username is taken from the token and the full user, including roles, is loaded by
        // that name.
        SysUser user = userService.loadUserByUsername(JwtUtils.getUsernameFromToken(token));
        if (user != null && user.getUsername() != null) {
            // Only the listed fields are copied into a new object, so the password and every other
            // field not copied stay null in the response.
            SysUser userDetails = new SysUser();
            userDetails.setUsername(user.getUsername());
            userDetails.setRoleList(user.getRoleList());
            userDetails.setLevel(user.getLevel());
            userDetails.setId(user.getId());
            userDetails.setEnterpriseId(user.getEnterpriseId());
            userDetails.setCompany(user.getCompany());
            userDetails.setPosition(user.getPosition());
            userDetails.setRealName(user.getRealName());
            userDetails.setImgUrl(user.getImgUrl());
            userDetails.setPhone(user.getPhone());
            userDetails.setEmail(user.getEmail());
            return R.ok().data(userDetails);
        } else {
            // Covers both an unknown username and a loaded user without a username.
            return R.no(CustomExceptionType.INPUT_NULL_ERROR);
        }
    }

    /**
     * 企业用户配置查询
     *
     * @param pageNum
     * @param pageSize
     * @param name
     * @param username
     * @param email
     * @param state
     * @return
     */
    @GetMapping(value = "/page", name = "企业用户配置查询")
    public R page(Integer pageNum, Integer pageSize, String name, String username, String email, Integer state) {
        // 分页默认数据设置
        if (null == pageNum || null == pageSize || pageNum <= 0 || pageSize <= 0) {
            // If either value is missing or not positive, both are reset; for example pageNum=3
            // with pageSize=0 becomes page 1 of size 5, and the requested page number is dropped.
            pageNum = 1;
            pageSize = 5;
        }
        // 获取企业id
        Long enterpriseId;
        try {
            // Scopes the listing to the caller's enterprise; if it cannot be resolved, the
            // CustomException is returned as the error response.
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // PageHelper binds the paging to the current thread and applies it to the next query, so
        // pagelist must be the next query run; its rows and total are collected into this Page.
        Page<SysUserEnterprisePageVo> page = PageHelper.startPage(pageNum, pageSize);
        // The returned list is not used, because the rows are read back from the Page through
        // PageUtils.
        userService.pagelist(enterpriseId, name, username, email, state);
        PageUtils<SysUserEnterprisePageVo> pageUtils = new PageUtils<>(page);
        List<SysUserEnterprisePageVo> list = pageUtils.getList();
        List<String> roleName;
        // Each row on the page runs one extra query for role names and, when needed, one for
        // project names.
        for (SysUserEnterprisePageVo pageVo : list) {
            roleName = userService.getRoleNameListByUserId(pageVo.getId());
            // Project names are loaded only when allProject is null or not 1; a user with
            // all-project access (allProject = 1) gets no project list.
            if (pageVo.getAllProject() == null || pageVo.getAllProject() != 1) {
                List<String> projectName = userService.getProjectNameListByUserId(pageVo.getId());
                pageVo.setProjectName(projectName);
            }
            pageVo.setRoleName(roleName);
            // The password is cleared on every row before the page is returned.
            pageVo.setPassword(null);
        }
        // An empty page gives R.no() rather than an empty successful result.
        return pageUtils.getList().size() > 0 ? R.ok().data(pageUtils) : R.no();
    }

    /**
     * 根据id获取用户配置
     *
     * @param id
     * @return
     */
    @GetMapping(value = "/getById", name = "根据id获取用户配置")
    public R getById(Long id) {
        //验证
        try {
            // A missing id fails here, and the CustomException becomes the error response.
            RequestParamUtils.hasEmptyField(id);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 通过id获取用户信息
        SysUser byId = userService.getById(id);
        // If the conversion yields null, the call ends with R.no() before byId is dereferenced
        // below.
        SysUserIdVo vo = TransformUtils.convert(byId, SysUserIdVo.class);
        if (vo == null) {
            return R.no();
        }
        // 获取企业名
        SysEnterprise enterprise = enterpriseService.getById(byId.getEnterpriseId());
        // An enterprise id with no matching record leaves enterpriseName unset instead of failing.
        if (enterprise != null) {
            vo.setEnterpriseName(enterprise.getName());
        }
        // Role and project ids, not names, are returned, so a form can pre-select the current
        // links.
        vo.setRoleNameIds(userService.getRoleNameIdListByUserId(id));
        vo.setProjectNameIds(userService.getProjectNameIdListByUserId(id));
        // The stored password hash is removed from the response.
        vo.setPassword(null);
        return R.isNotNull(vo);
    }

    /**
     * 新增用户配置
     *
     * @param userSaveDto
     * @return
     */
    @PostMapping(value = "/save", name = "新增用户配置")
    public R save(@RequestBody SysUserSaveDto userSaveDto) {
        // The DTO is converted first; the null checks below run on the converted user before it is
        // used.
        SysUser user = TransformUtils.convert(userSaveDto, SysUser.class);
        //判断用户名是否重复
        int count = userService.count(Wrappers.<SysUser>query().eq("username", userSaveDto.getUsername()));
        Long enterpriseId;
        try {
            // The username must be present and must not already exist in any enterprise, because
            // the count query has no enterprise filter.
            if (user == null || user.getUsername() == null) {//前端传输错误
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else if (count != 0) {//信息重复
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            }
            //获取企业id
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        //设置企业id
        user.setEnterpriseId(enterpriseId);
        //设置初始密码
        PasswordEncoder pe = new BCryptPasswordEncoder();
        // Every new user starts with the same configured initial password, stored as a BCrypt
        // hash.
        user.setPassword(pe.encode(projectConfig.getInitialPassword()));

        List<SysUserRoleRef> userRoleRefList = new ArrayList<>();
        List<SysUserProjectRef> userProjectRefList = new ArrayList<>();
        //获取雪花算法id
        Long userId = IdWorker.getId();
        // The id is generated before the insert so the role and project link rows can point to it
        // before the user row exists.
        user.setId(userId);
        // A null or empty role list leaves userRoleRefList empty.
        if (userSaveDto.getRoleIdList() != null && userSaveDto.getRoleIdList().size() > 0) {
            for (Long roleId : userSaveDto.getRoleIdList()) {
                userRoleRefList.add(new SysUserRoleRef(null, userId, roleId));
            }
        }
        // The flag starts true so a request without projects does not fail the result. Project
        // links are saved here, before the user; the user and role links are saved afterwards in
        // the return expression, left to right with short-circuiting, so if the user save returns
        // false the role links are skipped but the project links are already stored.
        boolean projectRefSaved = true;
        if (userSaveDto.getProjectIdList() != null && userSaveDto.getProjectIdList().size() > 0) {
            for (Long projectId : userSaveDto.getProjectIdList()) {
                userProjectRefList.add(new SysUserProjectRef(null, userId, projectId));
            }
            // 批量保存用户关联项目
            projectRefSaved = userProjectRefService.saveBatch(userProjectRefList);
        }
        // 保存用户，保存用户关联角色，保存用户关联项目结果
        return R.isTrue(userService.save(user) && userRoleRefService.saveBatch(userRoleRefList) && projectRefSaved);
    }

    /**
     * 编辑个人中心用户信息
     *
     * @param o
     * @return
     */
    @PostMapping(value = "/updateInfo", name = "编辑个人中心用户信息")
    public R updateInfo(@RequestBody SysUser o) {
        // 必要的验证
        try {
            // The id is required because the update is keyed on it.
            if (o == null || o.getId() == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            SysUser byId = userService.getById(o.getId());
            // Users may edit only their own record: the stored id must equal the current user's
            // id, otherwise INPUT_MISTAKE_ERROR is returned.
            if (byId == null || !userService.getUserIdFromCurrentUser().equals(byId.getId())) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 不更新企业id、等级、项目权限、状态和密码
        o.setEnterpriseId(null);
        // With MyBatis-Plus's default field strategy, null fields are left out of updateById, so
        // nulling these keeps the stored enterprise, level, project access, state and password
        // unchanged whatever the client sends.
        o.setLevel(null);
        o.setAllProject(null);
        o.setState(null);
        o.setPassword(null);
        // 保存
        boolean updated = userService.updateById(o);
        // The result reflects only the user row update.
        return updated ? R.ok() : R.no();
    }

    /**
     * 编辑用户配置
     *
     * @param userSaveDto
     * @return
     */
    @PostMapping(value = "/updateById", name = "编辑用户配置")
    public R updateById(@RequestBody SysUserSaveDto userSaveDto) {
        // The converted entity carries the id and the new field values; the username count below
        // is taken before validation.
        SysUser user = TransformUtils.convert(userSaveDto, SysUser.class);
        //判断用户名是否唯一
        int count = userService.count(Wrappers.<SysUser>query().eq("username", userSaveDto.getUsername()));
        try {
            // The id is required, since the update and both link diffs are keyed on it.
            if (user == null || user.getId() == null) {//前端传输错误
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } else if (count > 1) {//信息重复
                throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
            } else if (count == 1) {//用户名已存在时，须属于当前编辑的用户
                // A count of 1 is allowed only when that row is this user. For example, editing
                // user 7 to the name "a" while user 9 owns "a" fails, because user 7's stored name
                // differs from "a"; keeping user 7's own name passes.
                SysUser byId = userService.getById(user.getId());
                if (!byId.getUsername().equals(userSaveDto.getUsername())) {
                    throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 不更新企业id和密码
        user.setEnterpriseId(null);
        // Enterprise and password are nulled so updateById leaves them unchanged; password changes
        // go through updatePassword or resetPassword.
        user.setPassword(null);

        Long userId = user.getId();
        List<Long> roleIds;
        List<Long> projectIds;
        // A null list is treated as empty, so sending no roles or no projects removes all of the
        // user's existing links of that kind.
        if (userSaveDto.getRoleIdList() == null) {
            roleIds = new ArrayList<>();
        } else {
            roleIds = userSaveDto.getRoleIdList();
        }
        if (userSaveDto.getProjectIdList() == null) {
            projectIds = new ArrayList<>();
        } else {
            projectIds = userSaveDto.getProjectIdList();
        }
        // The current links are loaded so that only the differences are written, instead of
        // deleting and re-inserting every link.
        List<SysUserRoleRef> existingUserRoleRefs = userRoleRefService.list(Wrappers.<SysUserRoleRef>query().eq("user_id", userId));
        List<SysUserProjectRef> existingUserProjectRefs = userProjectRefService.list(Wrappers.<SysUserProjectRef>query().eq("user_id", userId));
        List<Long> existingRoleIds = existingUserRoleRefs.stream().map(SysUserRoleRef::getRoleId).collect(Collectors.toList());
        List<Long> existingProjectIds = existingUserProjectRefs.stream().map(SysUserProjectRef::getProjectId).collect(Collectors.toList());

        // 计算需要移除的ID
        List<Long> roleIdsToRemove = existingRoleIds.stream()
                .filter(id -> !roleIds.contains(id))
                .collect(Collectors.toList());
        // Removals are the existing ids missing from the request, and additions are the requested
        // ids not yet present. For example, existing roles [1,2] with requested [2,3] remove [1]
        // and add [3].
        List<Long> projectIdsToRemove = existingProjectIds.stream()
                .filter(id -> !projectIds.contains(id))
                .collect(Collectors.toList());
        // 计算需要补充的ID
        List<Long> roleIdsToAdd = roleIds.stream()
                .filter(id -> !existingRoleIds.contains(id))
                .collect(Collectors.toList());
        List<Long> projectIdsToAdd = projectIds.stream()
                .filter(id -> !existingProjectIds.contains(id))
                .collect(Collectors.toList());

        // 更新用户信息和用户项目及角色关联表
        boolean updated = userService.updateById(user);
        // Each flag starts true, so a step skipped because it has nothing to do counts as success.
        boolean removed1 = true;
        boolean removed2 = true;
        boolean added1 = true;
        boolean added2 = true;
        if (roleIdsToRemove.size() > 0) {
            // The delete is limited to this user and to the removed role ids only.
            removed1 = userRoleRefService.remove(Wrappers.<SysUserRoleRef>query().eq("user_id", userId).in("role_id", roleIdsToRemove));
        }
        if (projectIdsToRemove.size() > 0) {
            removed2 = userProjectRefService.remove(Wrappers.<SysUserProjectRef>query().eq("user_id", userId).in("project_id", projectIdsToRemove));
        }

        // New link rows get a null id, and their key is left to the insert.
        List<SysUserRoleRef> toAdd = roleIdsToAdd.stream().map(roleId -> new SysUserRoleRef(null, userId, roleId)).collect(Collectors.toList());
        if (toAdd.size() > 0) {
            added1 = userRoleRefService.saveBatch(toAdd);
        }

        List<SysUserProjectRef> toAdd2 = projectIdsToAdd.stream().map(projectId -> new SysUserProjectRef(null, userId, projectId)).collect(Collectors.toList());
        if (toAdd2.size() > 0) {
            added2 = userProjectRefService.saveBatch(toAdd2);
        }
        // All five steps have already run; the response is true only if every step that ran
        // reported success.
        return R.isTrue(updated && removed1 && removed2 && added1 && added2);
    }

    /**
     * 批量禁/启用用户
     *
     * @param dto
     * @return
     */
    @PostMapping(value = "/disableOrEnable", name = "批量禁/启用用户")
    public R disableOrEnable(@RequestBody DisableOrEnableDto dto) {
        //验证
        try {
            // The DTO is validated as a whole before its ids are read.
            RequestParamUtils.hasEmptyField(dto);
        } catch (CustomException e) {
            return R.Err(e);
        }
        List<SysUser> updateTypes = new ArrayList<>();
        //批量更新状态
        for (Long id : dto.getIds()) {
            // Each entity carries only id and state, so the batch update changes only the state
            // column of each listed user.
            SysUser updateType = new SysUser();
            updateType.setId(id);
            updateType.setState(dto.getState());
            updateTypes.add(updateType);
        }
        // A single batch call updates every listed id with the same state.
        return R.isTrue(userService.updateBatchById(updateTypes));
    }

    /**
     * 修改密码
     *
     * @param dto
     * @return
     */
    @PostMapping(value = "updatePassword", name = "修改密码")
    public R updatePassword(@RequestBody PasswordUpdateDto dto) {
        //初始化密码编码器
        PasswordEncoder pe = new BCryptPasswordEncoder();
        //原密码校验
        SysUser user;
        try {
            // Both the old and the new password must be present.
            if (dto == null || dto.getOriginPwd() == null || dto.getUpdatePwd() == null) {//前端传递错误
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // The current user's stored hash is taken from the security context and the old
            // password is checked against it.
            user = SecurityUtils.getCurrentUser();
            // BCrypt matches the raw old password against the stored hash; a mismatch returns
            // INPUT_MISTAKE_ERROR.
            if (!pe.matches(dto.getOriginPwd(), user.getPassword())) {
                throw new CustomException(CustomExceptionType.INPUT_MISTAKE_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A sparse entity with only the id and the new hash, so updateById changes only the
        // password.
        SysUser upUser = new SysUser();
        upUser.setId(user.getId());
        // encode adds a fresh random salt, so the same password produces a different hash on each
        // call.
        upUser.setPassword(pe.encode(dto.getUpdatePwd()));
        return R.isTrue(userService.updateById(upUser));
    }

    /**
     * 重置密码
     *
     * @param password
     * @return
     */
    @PostMapping(value = "resetPassword", name = "重置密码")
    public R resetPassword(String password) {
        //初始化密码编码器
        PasswordEncoder pe = new BCryptPasswordEncoder();
        try {
            // The only check is for null; no old password is needed.
            if (password == null) {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The new hash is set on the user object from the security context, and that whole object
        // is passed to updateById.
        SysUser currentUser = SecurityUtils.getCurrentUser();
        currentUser.setPassword(pe.encode(password));
        return R.isTrue(userService.updateById(currentUser));
    }

    /**
     * 信息重复校验
     *
     * @param user
     * @return
     */
    @PostMapping(value = "isInformationExist", name = "信息重复校验")
    public R isInformationExist(@RequestBody UserInformationExistDto user) {
        try {
            // A null body is an input error; a body whose fields are all null passes every check.
            if (user == null) {//参数错误
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
            // Each non-null field is checked in turn (username, phone, email); the first match
            // found ends the check with INFORMATION_REPEAT_ERROR.
            if (user.getUsername() != null) {
                if (userService.count(Wrappers.<SysUser>query().eq("username", user.getUsername())) > 0) {
                    throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
                }
            }
            if (user.getPhone() != null) {
                if (userService.count(Wrappers.<SysUser>query().eq("phone", user.getPhone())) > 0) {
                    throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
                }
            }
            if (user.getEmail() != null) {
                if (userService.count(Wrappers.<SysUser>query().eq("email", user.getEmail())) > 0) {
                    throw new CustomException(CustomExceptionType.INFORMATION_REPEAT_ERROR);
                }
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // Reached only when no given field matches an existing user.
        return R.ok().data("校验通过，无重复信息！");
    }

    /**
     * 重置验证
     *
     * @param str 用户名或邮箱
     * @return
     */
    @GetMapping(value = "resetValidate", name = "重置验证")
    public R resetValidate(String str) throws UnsupportedEncodingException, MessagingException {
        // The input is first treated as a username; only if no user has that name is it tried as
        // an email.
        SysUser user = userService.getOne(Wrappers.<SysUser>query().eq("username", str));
        if (user != null) {
            ResetValidateVo resetValidateVo;
            // An empty email string is treated like no email, so no mail is sent.
            if (user.getEmail() != null && !user.getEmail().isEmpty()) {
                //用户所绑定的邮箱不为空，发送邮件
                resetValidateVo = new ResetValidateVo(true,
                        user.getEmail(),
                        null,
                        str,
                        "绑定邮箱",
                        1);
                // The mail body is content1, then the current time, then content2, then the reset
                // URL with a token signed for this username, then content3, which closes the link
                // and the markup.
                mailUtils.sendSimpleMail(projectConfig.getEmail(),
                        user.getEmail(),
                        "Password Reset Request",
                        content1 + DateUtils.YMD_HMS.format(new Date()) + content2 + projectConfig.getValidateUrl() + "?token=" + jwtUtils.generateValidToken(user.getUsername()) + content3);
            } else {
                // The account exists but has no email, so the result reports false with code 0 and
                // no mail is sent.
                resetValidateVo = new ResetValidateVo(false,
                        null,
                        null,
                        str,
                        "未绑定邮箱和手机!",
                        0);
            }
            return R.ok().data(resetValidateVo);

        } else {
            // Second attempt: look up the account by email.
            user = userService.getOne(Wrappers.<SysUser>query().eq("email", str));
            if (user != null) {
                // Here str is the email itself, and the username comes from the matched user.
                ResetValidateVo resetValidateVo = new ResetValidateVo(true,
                        str,
                        null,
                        user.getUsername(),
                        "绑定邮箱",
                        1);
                // Same mail as above, sent to the matched address.
                mailUtils.sendSimpleMail(projectConfig.getEmail(),
                        str,
                        "Password Reset Request",
                        content1 + DateUtils.YMD_HMS.format(new Date()) + content2 + projectConfig.getValidateUrl() + "?token=" + jwtUtils.generateValidToken(user.getUsername()) + content3);
                return R.ok().data(resetValidateVo);
            } else {
                // No account matched either way; this is still a successful response, with the
                // failure carried in the result object.
                ResetValidateVo resetValidateVo = new ResetValidateVo(false,
                        null,
                        null,
                        null,
                        "找不到账号",
                        0);
                return R.ok().data(resetValidateVo);
            }
        }
    }

    /**
     * 用户列表
     *
     * @param enterpriseId
     * @return
     */
    @GetMapping(value = "list", name = "用户列表")
    public R list(Long enterpriseId) {
        try {
            // The enterpriseId argument is replaced by the current user's enterprise, so the
            // passed value never affects the query.
            enterpriseId = userService.getEnterpriseIdFromCurrentUser();
        } catch (CustomException e) {
            return R.Err(e);
        }
        // A user without an enterprise gets INPUT_NULL_ERROR.
        if (enterpriseId == null) {
            try {
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            } catch (CustomException e) {
                return R.Err(e);
            }
        }
        // Every user of the enterprise is loaded, and each is reduced to id, real name, phone and
        // email.
        List<SysUser> list = userService.list(Wrappers.lambdaQuery(SysUser.class)
                .eq(SysUser::getEnterpriseId, enterpriseId));
        List<UserBriefVo> users = new ArrayList<>();
        for (SysUser sysUser : list) {
            users.add(new UserBriefVo(sysUser.getId(), sysUser.getRealName(), sysUser.getPhone(), sysUser.getEmail()));
        }
        // The result is wrapped according to whether the list is empty.
        return R.isNotBlank(users);
    }

    /**
     * 获取某项目权限的用户列表
     *
     * @param enterpriseId
     * @param projectId
     * @return
     */
    @GetMapping(value = "listByProjectId", name = "获取某项目权限的用户列表")
    public R listByProjectId(Long enterpriseId, Long projectId) {
        try {
            // Both ids are required, and the caller must have permission on the project; either
            // failure returns the CustomException.
            RequestParamUtils.hasEmptyField(enterpriseId, projectId);
            userService.hasProjectPermission(projectId);
        } catch (CustomException e) {
            return R.Err(e);
        }
        // 只返回有项目权限的用户
        List<SysUserProjectRef> refList = userProjectRefService.list(Wrappers.<SysUserProjectRef>query().eq("project_id", projectId));
        List<Long> userIds = refList.stream().map(SysUserProjectRef::getUserId).collect(Collectors.toList());
        // Users in the enterprise with allProject = 1 can see every project, so they are included
        // without a link row.
        List<SysUser> list = userService.list(Wrappers.lambdaQuery(SysUser.class)
                .eq(SysUser::getEnterpriseId, enterpriseId)
                .eq(SysUser::getAllProject, 1));
        // 查询关联了该项目的用户
        List<SysUser> list2 = null;
        // listByIds is called only with a non-empty list, so list2 stays null when there are no
        // links.
        if (userIds.size() > 0) {
            list2 = userService.listByIds(userIds);
        }
        // 使用Set来保持id的唯一性
        Set<Long> existingIds = new HashSet<>();
        List<SysUser> resultList = new ArrayList<>();
        // 先处理列表中的用户
        if (list != null) {
            for (SysUser user : list) {
                // Set.add returns false for an id already seen, so a user in both lists appears
                // once, in its place in the all-project list. For example, if user 5 has
                // allProject = 1 and a link row, it is added from the first list and skipped in
                // the second.
                if (existingIds.add(user.getId())) {
                    resultList.add(user);
                }
            }
        }
        // 再处理列表2中的用户
        if (list2 != null) {
            for (SysUser user : list2) {
                if (existingIds.add(user.getId())) {
                    resultList.add(user);
                }
            }
        }
        // Only id, real name, phone and email are returned for each user.
        List<UserBriefVo> users = new ArrayList<>();
        for (SysUser sysUser : resultList) {
            users.add(new UserBriefVo(sysUser.getId(), sysUser.getRealName(), sysUser.getPhone(), sysUser.getEmail()));
        }
        return R.isNotBlank(users);
    }

    /**
     * 上传文件
     *
     * @param file
     * @return
     */
    @PostMapping(value = "/uploadFile", name = "上传文件")
    public R uploadImg(MultipartFile file) {
        try {
            //验证
            if (file == null) {
                // A missing file returns INPUT_NULL_ERROR before any storage is touched.
                throw new CustomException(CustomExceptionType.INPUT_NULL_ERROR);
            }
        } catch (CustomException e) {
            return R.Err(e);
        }
        // The same subdirectory is used for object storage and for local storage.
        String dir = "file/sysUser/";
        //项目文件服务相对路径
        if (ossFileUtils.getFlag()) {
            // Object storage path: the first element of the upload result is returned as-is.
            String[] strings = ossFileUtils.fileUpload(file, dir);
            return R.ok().data(strings[0]);
        } else {
            //nginx相对路径
            String nginxUrl = projectConfig.getProxyPath();
            //项目文件服务绝对路径
            String filePath = projectConfig.getFilePath() + dir;
            // A generated id is passed to FileUtils for the stored file.
            Long id = IdWorker.getId();
            String[] uploadResult = FileUtils.fileUpload(file, filePath, id);
            // The public address joins the proxy path, the subdirectory and the second element of
            // the upload result; for a proxy path P and a result name N, it is P + "file/sysUser/"
            // + N.
            return R.ok().data(nginxUrl + dir + uploadResult[1]);
        }
    }

}
