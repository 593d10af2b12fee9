/*
 * Declares the MessageAlarmCarousel service. It adds one SMS-sending method taking a SmsEnum, a
 * recipient, the content and an alarm id.
 */
package com.obderix.scs.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.obderix.scs.domain.MessageAlarmCarousel;
import com.obderix.scs.enums.SmsEnum;

import java.util.concurrent.ExecutionException;

import org.springframework.scheduling.annotation.Async;

/**
 * <p>
 * 信息报警轮询表 服务类
 * </p>
 *
 */
public interface MessageAlarmCarouselService extends IService<MessageAlarmCarousel> {
    @Async
    void asyncSmsSos(SmsEnum sosMsg, String to, String content, Integer alarmId) throws ExecutionException, InterruptedException;
}
