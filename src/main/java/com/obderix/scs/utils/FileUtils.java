/*
 * Saves an uploaded file to a local directory under an id-based name and builds its public path
 * from ProjectConfig. The Spring bean stores itself in a static field at startup so the static
 * methods can reach the injected config. Until then, getUrl falls back to the bare file name.
 */
package com.obderix.scs.utils;

import com.obderix.scs.config.ProjectConfig;

import java.io.File;
import java.io.IOException;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 本地文件上传工具类
 */
@Component
public class FileUtils {

    /**
     * 项目内置配置信息
     */
    @Autowired
    private ProjectConfig projectConfig;

    private static FileUtils fileUtils;

    @PostConstruct
    public void init() {
        fileUtils = this;
    }

    /**
     * 上传文件到本地目录，文件名为 id + 原后缀
     *
     * @param file     文件
     * @param filePath 存放目录(ProjectConfig.filePath + 子目录)
     * @param id       文件id
     * @return [0] 文件访问地址(ProjectConfig.proxyPath + 子目录 + 文件名)，[1] 保存的文件名
     */
    public static String[] fileUpload(MultipartFile file, String filePath, Long id) {
        String originalFilename = file.getOriginalFilename();
        String suffix = "";
        // The suffix keeps the dot and only the last extension: 'a.tar.gz' gives '.gz', and a name
        // without a dot gives ''. With id 42 and 'x.png' the stored name is '42.png', so the same
        // id and extension always map to the same file.
        if (originalFilename != null && originalFilename.lastIndexOf(".") >= 0) {
            suffix = originalFilename.substring(originalFilename.lastIndexOf("."));
        }
        String fileName = id + suffix;
        File dir = new File(filePath);
        // Creates the directory tree when it is missing and throws if that fails; an existing
        // directory is reused.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("创建目录失败: " + filePath);
        }
        try {
            file.transferTo(new File(dir.getAbsoluteFile(), fileName));
        } catch (IOException e) {
            throw new RuntimeException("文件上传失败: " + e.getMessage(), e);
        }
        return new String[]{getUrl(filePath, fileName), fileName};
    }

    /**
     * 由存放目录得到访问地址
     */
    private static String getUrl(String filePath, String fileName) {
        if (fileUtils == null || fileUtils.projectConfig == null) {
            return fileName;
        }
        String basePath = fileUtils.projectConfig.getFilePath();
        String proxyPath = fileUtils.projectConfig.getProxyPath();
        String subPath = filePath;
        // Strips the configured base path so only the subdirectory remains. Base '/data/files/',
        // filePath '/data/files/avatar' and proxy '/profile/' give 'avatar/' and then
        // '/profile/avatar/42.png'. A filePath outside the base is used whole.
        if (basePath != null && filePath.startsWith(basePath)) {
            subPath = filePath.substring(basePath.length());
        }
        // An empty subpath gets no slash, so files stored directly in the base follow the proxy
        // path immediately.
        if (subPath.length() > 0 && !subPath.endsWith("/")) {
            subPath = subPath + "/";
        }
        return (proxyPath == null ? "" : proxyPath) + subPath + fileName;
    }
}
