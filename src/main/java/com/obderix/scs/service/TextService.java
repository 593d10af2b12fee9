/*
 * Declares one save operation that takes a file name and content and returns a Boolean, without
 * extending IService.
 */
package com.obderix.scs.service;

public interface TextService {
    Boolean save(String fileName,String content);
}
