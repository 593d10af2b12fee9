package com.obderix.scs.utils;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.ObjectMetadata;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云OSS文件工具类
 */
@Component
public class OssFileUtils {

    /**
     * 是否使用OSS存储文件
     */
    @Value("${oss.flag:false}")
    private Boolean flag;
    /**
     * 地域节点，如 oss-cn-hongkong.aliyuncs.com
     */
    @Value("${oss.endpoint:}")
    private String endpoint;
    /**
     * 存储空间名称
     */
    @Value("${oss.bucketName:}")
    private String bucketName;
    /**
     * AccessKey ID
     */
    @Value("${oss.accessKeyId:}")
    private String accessKeyId;
    /**
     * AccessKey Secret
     */
    @Value("${oss.accessKeySecret:}")
    private String accessKeySecret;

    /**
     * 是否使用OSS存储文件
     */
    public Boolean getFlag() {
        // Null-safe: an unset or null flag reads as false.
        return Boolean.TRUE.equals(flag);
    }

    /**
     * 上传文件，对象名为 目录 + id + 原后缀
     *
     * @param file 文件
     * @param dir  目录，如 file/sysProject/
     * @return [0] 文件访问地址，[1] 对象名
     */
    public String[] fileUpload(MultipartFile file, String dir) {
        String originalFilename = file.getOriginalFilename();
        String suffix = "";
        if (originalFilename != null && originalFilename.lastIndexOf(".") >= 0) {
            suffix = originalFilename.substring(originalFilename.lastIndexOf("."));
        }
        // dir is prepended as given, so it should end with '/', as in 'file/sysProject/' + id +
        // '.pdf'. IdWorker.getId() yields a new numeric id on each call, so only the extension of
        // the original name survives.
        String objectName = dir + IdWorker.getId() + suffix;
        try (InputStream inputStream = file.getInputStream()) {
            ObjectMetadata metadata = new ObjectMetadata();
            // The length comes from the upload's size, so the SDK knows the body length up front.
            metadata.setContentLength(file.getSize());
            if (file.getContentType() != null) {
                metadata.setContentType(file.getContentType());
            }
            put(objectName, inputStream, metadata);
        } catch (IOException e) {
            throw new RuntimeException("OSS文件上传失败: " + e.getMessage(), e);
        }
        return new String[]{getUrl(objectName), objectName};
    }

    /**
     * 上传图片流(jpg)
     *
     * @param inputStream 图片流
     * @param dir         目录，如 file/ai/
     * @return [0] 文件访问地址，[1] 对象名
     */
    public String[] fileUpload(InputStream inputStream, String dir) {
        // Content is always named and typed as JPEG. No length is set, and the caller's stream is
        // not closed here.
        String objectName = dir + IdWorker.getId() + ".jpg";
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg");
        put(objectName, inputStream, metadata);
        return new String[]{getUrl(objectName), objectName};
    }

    /**
     * 下载文件到响应
     *
     * @param filePath 对象名或文件访问地址
     */
    public void download(String filePath, HttpServletResponse response) {
        String objectName = getObjectName(filePath);
        OSS client = client();
        try {
            OSSObject ossObject = client.getObject(bucketName, objectName);
            // The download name is the part after the last '/', or the whole object name when it
            // contains no slash.
            String fileName = objectName.substring(objectName.lastIndexOf("/") + 1);
            response.setCharacterEncoding("UTF-8");
            // Reuses the content type stored with the object and falls back to a generic binary
            // type when there is none.
            response.setContentType(ossObject.getObjectMetadata().getContentType() != null
                    ? ossObject.getObjectMetadata().getContentType() : "application/octet-stream");
            response.setHeader("Content-Disposition", "attachment;filename="
                    + URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()));
            try (InputStream in = ossObject.getObjectContent(); OutputStream out = response.getOutputStream()) {
                // Copies in 8 KB chunks; try-with-resources closes both streams.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            }
        } catch (IOException e) {
            throw new RuntimeException("OSS文件下载失败: " + e.getMessage(), e);
        } finally {
            client.shutdown();
        }
    }

    /**
     * 删除文件
     *
     * @param urlName 对象名或文件访问地址
     * @return 是否删除成功
     */
    public boolean deleted(String urlName) {
        String objectName = getObjectName(urlName);
        OSS client = client();
        try {
            // Returns false without deleting when nothing exists under that name.
            if (!client.doesObjectExist(bucketName, objectName)) {
                return false;
            }
            client.deleteObject(bucketName, objectName);
            // Success is confirmed with a second existence check, so one call makes three
            // requests.
            return !client.doesObjectExist(bucketName, objectName);
        } finally {
            client.shutdown();
        }
    }

    private void put(String objectName, InputStream inputStream, ObjectMetadata metadata) {
        OSS client = client();
        try {
            client.putObject(bucketName, objectName, inputStream, metadata);
        } finally {
            client.shutdown();
        }
    }

    private OSS client() {
        return new OSSClientBuilder().build(endpointUrl(), accessKeyId, accessKeySecret);
    }

    /**
     * 带协议的地域节点
     */
    private String endpointUrl() {
        String url = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        return url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
    }

    /**
     * 文件访问地址：协议://bucket.endpoint/对象名
     */
    private String getUrl(String objectName) {
        String url = endpointUrl();
        int index = url.indexOf("://") + 3;
        return url.substring(0, index) + bucketName + "." + url.substring(index) + "/" + objectName;
    }

    /**
     * 由文件访问地址得到对象名
     */
    private String getObjectName(String urlName) {
        String prefix = getUrl("");
        if (urlName.startsWith(prefix)) {
            return urlName.substring(prefix.length());
        }
        return urlName.startsWith("/") ? urlName.substring(1) : urlName;
    }
}
