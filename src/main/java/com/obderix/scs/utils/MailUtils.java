/*
 * Spring component that sends one MIME message through the injected JavaMailSender, using UTF-8
 * encoding and marking the body as HTML.
 */
package com.obderix.scs.utils;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * 邮件发送工具类
 */
@Component
public class MailUtils {

    @Autowired
    private JavaMailSender javaMailSender;

    /**
     * 发送邮件(内容支持HTML)
     *
     * @param from    发件人
     * @param to      收件人
     * @param subject 主题
     * @param content 内容
     */
    public void sendSimpleMail(String from, String to, String subject, String content) throws MessagingException {
        MimeMessage message = javaMailSender.createMimeMessage();
        // Passing true requests a multipart message, which the helper needs for attachments or
        // inline parts.
        MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
        helper.setFrom(from);
        helper.setTo(to);
        helper.setSubject(subject);
        // Passing true marks the content as HTML, so plain text is also sent as text/html.
        helper.setText(content, true);
        // Address and header errors surface earlier as MessagingException from the helper;
        // failures while sending come from JavaMailSender as unchecked exceptions.
        javaMailSender.send(message);
    }
}
