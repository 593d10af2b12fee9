/*
 * Extends the worklist entity with display fields: names, a type name, a unit name and a due date
 * kept as text.
 */
package com.obderix.scs.domain.vo;

import com.obderix.scs.domain.DigitalWorklist;
import lombok.Data;
import lombok.ToString;

import java.util.List;

@Data
@ToString
public class DigitalWorklistVo extends DigitalWorklist {
    
    private String supervisorName;
    
    private String approvePersonName;
    
    private String typeName;
    
    private String unitName;
    
    private String stcDueDate;
    
    /**
     * Lombok equality on this class compares only the fields declared here.
     */
    private List<String> fileUrlList1;
    
}
