/*
 * MyBatis mapper interface whose single save call passes a table name and JSON text under the
 * parameter names table and json.
 */
package com.obderix.scs.mapper;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface TextMapper {
    Boolean save(@Param("table") String table, @Param("json") String json);
}
