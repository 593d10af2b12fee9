/*
 * Holds one lifting-appliance inspection record that MyBatis-Plus maps to the table
 * dts_lifting_appliance, with one plain getter and setter per column and no validation or derived
 * values. Equality is by value: equals and hashCode both read all twenty-one fields through their
 * getters, in the same order, so two instances match only when every field, id included, is equal
 * or null on both sides. canEqual keeps equals symmetric if a subclass narrows what it accepts,
 * and toString prints every field in declaration order.
 */
package com.obderix.scs.domain;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

/**
 * 物品检验实体类
 *
 */
@TableName("dts_lifting_appliance")
public class DtsLiftingAppliance implements Serializable {
  

    /**
     * Primary key column for MyBatis-Plus. It also takes part in equals and hashCode like any
     * other field, so two objects with the same id but a different remark are unequal, and two
     * unsaved objects with null ids can still be equal.
     */
    @TableId
    private Long id;
    /**
     * 类型
     */
    private String type;
    /**
     * 型号
     */
    private String model;
    /**
     * 序列号
     */
    private String serialNo;
    /**
     * 厂商
     */
    private String maker;
    /**
     * 出厂年份
     */
    private String yearOfManufacture;
    /**
     * 质检年份
     */
    private String  yearOfQuality;
    /**
     * 最大链条大小
     */
    private String chainSize;
    /**
     * 额定载荷
     */
    private Double safeWorkingLoad;
    /**
     * 探伤半径
     */
    private Double radius;
    /**
     * 拥有者
     */
    private String owner;
    /**
     * 注册编号
     */
    private String registerNo;
    /**
     * 认证编号
     */
    private String certificateNo;
    /**
     * 编号
     */
    private String qpmeId;
    /**
     * 仓库场地
     */
    private String site;
    /**
     *  入库时间
     */
    private String siteIn;
    /**
     * 出库时间
     */
    private String siteOut;
    /**
     * 检验日期
     */
    private String dateOfTest;
    /**
     * 到期日期
     */
    private String dateOfExpiry;
    /**
     * 所属项目
     */
    private Long projectId;
    /**
     * 内容备注
     */
    private String remark;

    /**
     * Marked so MyBatis-Plus never treats it as a column. Keeping it at 1 lets serialized
     * instances read back after compatible field changes.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    /**
     * Getters return the stored reference or boxed value unchanged. Every getter can return null
     * for a field that was never set or was loaded as NULL.
     */
    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getMaker() {
        return maker;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public String getYearOfQuality() {
        return yearOfQuality;
    }

    public String getChainSize() {
        return chainSize;
    }

    /**
     * Returns a boxed Double. Assigning it to a primitive double when it is null throws
     * NullPointerException, so callers doing arithmetic on the load must check for null first.
     */
    public Double getSafeWorkingLoad() {
        return safeWorkingLoad;
    }

    public Double getRadius() {
        return radius;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getQpmeId() {
        return qpmeId;
    }

    public String getSite() {
        return site;
    }

    public String getSiteIn() {
        return siteIn;
    }

    public String getSiteOut() {
        return siteOut;
    }

    public String getDateOfTest() {
        return dateOfTest;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    /**
     * Boxed like id, so a record with no project yields null rather than 0.
     */
    public Long getProjectId() {
        return projectId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or range check. Because
     * equals and hashCode read these same fields, changing any of them on an object already held
     * in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setSerialNo(final String serialNo) {
        this.serialNo = serialNo;
    }

    public void setMaker(final String maker) {
        this.maker = maker;
    }

    public void setYearOfManufacture(final String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }

    public void setYearOfQuality(final String yearOfQuality) {
        this.yearOfQuality = yearOfQuality;
    }

    public void setChainSize(final String chainSize) {
        this.chainSize = chainSize;
    }

    /**
     * A negative, zero or NaN load is accepted as is. Double.equals treats NaN as equal to NaN but
     * 0.0 as different from -0.0, and equals and hashCode follow that.
     */
    public void setSafeWorkingLoad(final Double safeWorkingLoad) {
        this.safeWorkingLoad = safeWorkingLoad;
    }

    public void setRadius(final Double radius) {
        this.radius = radius;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setRegisterNo(final String registerNo) {
        this.registerNo = registerNo;
    }

    public void setCertificateNo(final String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setQpmeId(final String qpmeId) {
        this.qpmeId = qpmeId;
    }

    public void setSite(final String site) {
        this.site = site;
    }

    public void setSiteIn(final String siteIn) {
        this.siteIn = siteIn;
    }

    public void setSiteOut(final String siteOut) {
        this.siteOut = siteOut;
    }

    /**
     * Test and expiry dates are kept as free text, so equality compares the exact characters and
     * two spellings of the same day count as different.
     */
    public void setDateOfTest(final String dateOfTest) {
        this.dateOfTest = dateOfTest;
    }

    public void setDateOfExpiry(final String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setProjectId(final Long projectId) {
        this.projectId = projectId;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * Compares field by field and returns false at the first mismatch. The numeric fields come
     * first, then the strings, and hashCode uses the same order.
     */
    @Override
    public boolean equals(final Object o) {
        // A shortcut for the same reference. The checks below would give the same result, only
        // more slowly.
        if (o == this) {
            return true;
        }
        // Rejects null and unrelated types before the cast below. A subclass instance passes this
        // test and is then screened by canEqual.
        if (!(o instanceof DtsLiftingAppliance)) {
            return false;
        }
        final DtsLiftingAppliance other = (DtsLiftingAppliance) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // to require its own type then refuses a plain DtsLiftingAppliance, so a.equals(b) and
        // b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$id = getId();
        final Object other$id = other.getId();
        // Null-safe comparison used for every field. Both null counts as a match, one null is a
        // mismatch, otherwise the value's own equals decides. With ids 7L and 7L this passes, and
        // with 7L and null it returns false.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        // Double.equals compares exact values. A load of 5.0 matches 5.00 but not 5.0000001, so
        // results of calculations may fail to match stored ones.
        final Object this$safeWorkingLoad = getSafeWorkingLoad();
        final Object other$safeWorkingLoad = other.getSafeWorkingLoad();
        if (this$safeWorkingLoad == null ? other$safeWorkingLoad != null : !this$safeWorkingLoad.equals(other$safeWorkingLoad)) {
            return false;
        }
        final Object this$radius = getRadius();
        final Object other$radius = other.getRadius();
        if (this$radius == null ? other$radius != null : !this$radius.equals(other$radius)) {
            return false;
        }
        final Object this$projectId = getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) {
            return false;
        }
        // Strings compare case-sensitively and exactly, so a maker differing only in case or a
        // trailing space makes the records unequal.
        final Object this$type = getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
            return false;
        }
        final Object this$model = getModel();
        final Object other$model = other.getModel();
        if (this$model == null ? other$model != null : !this$model.equals(other$model)) {
            return false;
        }
        final Object this$serialNo = getSerialNo();
        final Object other$serialNo = other.getSerialNo();
        if (this$serialNo == null ? other$serialNo != null : !this$serialNo.equals(other$serialNo)) {
            return false;
        }
        final Object this$maker = getMaker();
        final Object other$maker = other.getMaker();
        if (this$maker == null ? other$maker != null : !this$maker.equals(other$maker)) {
            return false;
        }
        final Object this$yearOfManufacture = getYearOfManufacture();
        final Object other$yearOfManufacture = other.getYearOfManufacture();
        if (this$yearOfManufacture == null ? other$yearOfManufacture != null : !this$yearOfManufacture.equals(other$yearOfManufacture)) {
            return false;
        }
        final Object this$yearOfQuality = getYearOfQuality();
        final Object other$yearOfQuality = other.getYearOfQuality();
        if (this$yearOfQuality == null ? other$yearOfQuality != null : !this$yearOfQuality.equals(other$yearOfQuality)) {
            return false;
        }
        final Object this$chainSize = getChainSize();
        final Object other$chainSize = other.getChainSize();
        if (this$chainSize == null ? other$chainSize != null : !this$chainSize.equals(other$chainSize)) {
            return false;
        }
        final Object this$owner = getOwner();
        final Object other$owner = other.getOwner();
        if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner)) {
            return false;
        }
        final Object this$registerNo = getRegisterNo();
        final Object other$registerNo = other.getRegisterNo();
        if (this$registerNo == null ? other$registerNo != null : !this$registerNo.equals(other$registerNo)) {
            return false;
        }
        final Object this$certificateNo = getCertificateNo();
        final Object other$certificateNo = other.getCertificateNo();
        if (this$certificateNo == null ? other$certificateNo != null : !this$certificateNo.equals(other$certificateNo)) {
            return false;
        }
        final Object this$qpmeId = getQpmeId();
        final Object other$qpmeId = other.getQpmeId();
        if (this$qpmeId == null ? other$qpmeId != null : !this$qpmeId.equals(other$qpmeId)) {
            return false;
        }
        final Object this$site = getSite();
        final Object other$site = other.getSite();
        if (this$site == null ? other$site != null : !this$site.equals(other$site)) {
            return false;
        }
        final Object this$siteIn = getSiteIn();
        final Object other$siteIn = other.getSiteIn();
        if (this$siteIn == null ? other$siteIn != null : !this$siteIn.equals(other$siteIn)) {
            return false;
        }
        final Object this$siteOut = getSiteOut();
        final Object other$siteOut = other.getSiteOut();
        if (this$siteOut == null ? other$siteOut != null : !this$siteOut.equals(other$siteOut)) {
            return false;
        }
        final Object this$dateOfTest = getDateOfTest();
        final Object other$dateOfTest = other.getDateOfTest();
        if (this$dateOfTest == null ? other$dateOfTest != null : !this$dateOfTest.equals(other$dateOfTest)) {
            return false;
        }
        final Object this$dateOfExpiry = getDateOfExpiry();
        final Object other$dateOfExpiry = other.getDateOfExpiry();
        if (this$dateOfExpiry == null ? other$dateOfExpiry != null : !this$dateOfExpiry.equals(other$dateOfExpiry)){
            return false;
        }
        final Object this$remark = getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        // Reached only when all twenty-one fields matched.
        return true;
    }

    /**
     * Hook that equals calls on the other object. A subclass that adds fields to equals should
     * override it to return true only for its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DtsLiftingAppliance;
    }

    /**
     * Combines the same twenty-one fields that equals compares, so equal objects always get equal
     * hashes, which hash-based collections need.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds the field's hash, so the order of
        // fields changes the result.
        final int PRIME = 59;
        int result = 1;
        final Object $id = getId();
        // A null field adds 43 instead of a hash. When every field is null, the first step gives
        // 1*59+43 = 102 and the second gives 102*59+43 = 6061, and so on. int arithmetic wraps on
        // overflow without error, so later steps can make the value negative.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $safeWorkingLoad = getSafeWorkingLoad();
        result = result * PRIME + ($safeWorkingLoad == null ? 43 : $safeWorkingLoad.hashCode());
        final Object $radius = getRadius();
        result = result * PRIME + ($radius == null ? 43 : $radius.hashCode());
        final Object $projectId = getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $type = getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $model = getModel();
        result = result * PRIME + ($model == null ? 43 : $model.hashCode());
        final Object $serialNo = getSerialNo();
        result = result * PRIME + ($serialNo == null ? 43 : $serialNo.hashCode());
        final Object $maker = getMaker();
        result = result * PRIME + ($maker == null ? 43 : $maker.hashCode());
        final Object $yearOfManufacture = getYearOfManufacture();
        result = result * PRIME + ($yearOfManufacture == null ? 43 : $yearOfManufacture.hashCode());
        final Object $yearOfQuality = getYearOfQuality();
        result = result * PRIME + ($yearOfQuality == null ? 43 : $yearOfQuality.hashCode());
        final Object $chainSize = getChainSize();
        result = result * PRIME + ($chainSize == null ? 43 : $chainSize.hashCode());
        final Object $owner = getOwner();
        result = result * PRIME + ($owner == null ? 43 : $owner.hashCode());
        final Object $registerNo = getRegisterNo();
        result = result * PRIME + ($registerNo == null ? 43 : $registerNo.hashCode());
        final Object $certificateNo = getCertificateNo();
        result = result * PRIME + ($certificateNo == null ? 43 : $certificateNo.hashCode());
        final Object $qpmeId = getQpmeId();
        result = result * PRIME + ($qpmeId == null ? 43 : $qpmeId.hashCode());
        final Object $site = getSite();
        result = result * PRIME + ($site == null ? 43 : $site.hashCode());
        final Object $siteIn = getSiteIn();
        result = result * PRIME + ($siteIn == null ? 43 : $siteIn.hashCode());
        final Object $siteOut = getSiteOut();
        result = result * PRIME + ($siteOut == null ? 43 : $siteOut.hashCode());
        final Object $dateOfTest = getDateOfTest();
        result = result * PRIME + ($dateOfTest == null ? 43 : $dateOfTest.hashCode());
        final Object $dateOfExpiry = getDateOfExpiry();
        result = result * PRIME + ($dateOfExpiry == null ? 43 : $dateOfExpiry.hashCode());
        final Object $remark = getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        // Two unequal objects may still share a hash. Only equal objects are required to share
        // one.
        return result;
    }

    /**
     * Builds a readable dump of every field for logs and debugging. It has no effect on
     * persistence.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order, not the order equals uses. A null shows as the text
        // null, so an unset field and a field holding the string "null" look the same here.
        return "DtsLiftingAppliance(id=" + getId() + ", type=" + getType() + ", model=" + getModel() + ", serialNo=" + getSerialNo() + ", maker=" + getMaker() + ", yearOfManufacture=" + getYearOfManufacture() + ", yearOfQuality=" + getYearOfQuality() + ", chainSize=" + getChainSize() + ", safeWorkingLoad=" + getSafeWorkingLoad() + ", radius=" + getRadius() + ", owner=" + getOwner() + ", registerNo=" + getRegisterNo() + ", certificateNo=" + getCertificateNo() + ", qpmeId=" + getQpmeId() + ", site=" + getSite() + ", siteIn=" + getSiteIn() + ", siteOut=" + getSiteOut() + ", dateOfTest=" + getDateOfTest() + ", dateOfExpiry=" + getDateOfExpiry() + ", projectId=" + getProjectId() + ", remark=" + getRemark() + ")";
    }
}
