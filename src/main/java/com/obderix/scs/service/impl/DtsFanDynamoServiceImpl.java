package com.obderix.scs.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.obderix.scs.domain.DtsFanDynamo;
import com.obderix.scs.mapper.DtsFanDynamoMapper;
import com.obderix.scs.service.DtsFanDynamoService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 风机-风机-现场 服务实现类
 * </p>
 */
@Service
public class DtsFanDynamoServiceImpl extends ServiceImpl<DtsFanDynamoMapper, DtsFanDynamo> implements DtsFanDynamoService {

}
