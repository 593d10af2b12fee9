/*
 * Converts objects between types, either by copying matching bean properties or by a fastjson
 * round trip. It also maps two shapes of AI detection payload into `AiAlarm` records. Both mappers
 * set scene "Smart Site", state 1, receipt time now and level 1. They translate the known
 * algorithm names into English labels and pass any other name through unchanged.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.domain.AiAlarm;
import com.obderix.scs.domain.vo.AccessAiData;
import com.obderix.scs.domain.vo.AiTextVo;

import java.util.Date;

import org.springframework.beans.BeanUtils;

public class TransformUtils {

    /**
     * Needs a no-argument constructor on the target type. Only properties with matching names and
     * compatible types are copied. Any failure is printed, and null is returned.
     */
    public static <T, U> U convert(T source, Class<U> targetType) {
        try {
            U target = targetType.getDeclaredConstructor().newInstance();
            BeanUtils.copyProperties(source, target);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T, U> U convertJSON(T source, Class<U> targetType) {
        // Matches by JSON property names rather than by Java types, so fields are filled in
        // wherever fastjson can convert the serialised values.
        return JSONObject.parseObject(JSONObject.toJSONString(source), targetType);
    }

    /**
     * The first id attempt, from the camera name, only logs on failure. The camera name is also
     * used, prefixed with "camera", as the display name.
     */
    public static AiAlarm toAccessAiData(AccessAiData aad) {
        AiAlarm aiAlarm = new AiAlarm();
        try {
            aiAlarm.setCameraId(Long.parseLong(aad.getCameraName()));
        }catch (Exception e){
            System.out.println("获取id异常！");
        }
        aiAlarm.setScene("Smart Site");
        aiAlarm.setState(1);
        aiAlarm.setReceiptTime(new Date());
        aiAlarm.setLocalhostImgUrl(aad.getPicPath());
        aiAlarm.setCameraName("camera" + aad.getCameraName());
        // This call is not guarded. When it succeeds, it replaces any id set from the camera name
        // above.
        aiAlarm.setCameraId(Long.valueOf(aad.getCameraNumber()));
        aiAlarm.setAlarmTime(aad.getTimeStamp());
        String content;
        int level;
        // A switch on a null String throws a NullPointerException. Every branch sets level 1.
        switch (aad.getAlgoName()) {
            case "安全帽识别":
                content = "Safety Helmet";
                level = 1;
                break;
            case "反光衣识别极光移植":
                content = "Reflective Vest";
                level = 1;
                break;
            case "离岗识别":
                content = "Quit Labour";
                level = 1;
                break;
            case "越界识别极光移植":
                content = "Cross The Border";
                level = 1;
                break;
            case "明火与烟雾检测极光移植":
                content = "Flames And Smoke";
                level = 1;
                break;
            default:
                content = aad.getAlgoName();
                level = 1;
                break;
        }
        aiAlarm.setAlarmContent(content);
        aiAlarm.setAlarmLevel(level);
        return aiAlarm;
    }

    /**
     * Unlike `toAccessAiData`, this keeps the base64 image, stores the picture path as `imgUrl`,
     * and takes the camera id only from the camera name. It also sets a type id for each known
     * algorithm.
     */
    public static AiAlarm AiTextToAiAlarm(AiTextVo aiTextVo){
        AiAlarm aiAlarm = new AiAlarm();
        aiAlarm.setScene("Smart Site");
        aiAlarm.setState(1);
        try {
            aiAlarm.setCameraId(Long.valueOf(aiTextVo.getCameraName()));
        }catch (Exception e){
            System.out.println("获取id异常！");
        }
        aiAlarm.setImgBase64(aiTextVo.getPicBase64());
        aiAlarm.setReceiptTime(new Date());
        aiAlarm.setImgUrl(aiTextVo.getPicPath());
        aiAlarm.setCameraName("camera" + aiTextVo.getCameraName());
        // 时间戳单位为秒
        aiAlarm.setAlarmTime(new Date(aiTextVo.getTimeStamp() * 1000L));
        String content;
        int level;
        // Known names get type ids 1 to 5. Unknown names keep their own text as content and leave
        // the type id unset.
        switch (aiTextVo.getAlgoName()) {
            case "安全帽识别":
                content = "Safety Helmet";
                level = 1;
                aiAlarm.setTypeId(1L);
                break;
            case "反光衣识别极光移植":
                content = "Reflective Vest";
                level = 1;
                aiAlarm.setTypeId(3L);
                break;
            case "离岗识别":
                content = "Quit Labour";
                aiAlarm.setTypeId(4L);
                level = 1;
                break;
            case "越界识别极光移植":
                content = "Cross The Border";
                aiAlarm.setTypeId(5L);
                level = 1;
                break;
            case "明火与烟雾检测极光移植":
                content = "Flames And Smoke";
                aiAlarm.setTypeId(2L);
                level = 1;
                break;
            default:
                content = aiTextVo.getAlgoName();
                level = 1;
                break;
        }
        aiAlarm.setAlarmContent(content);
        aiAlarm.setAlarmLevel(level);
        return aiAlarm;
    }

}
