/*
 * Carries one worker in detail as read from the back end: the company and project they belong to,
 * identity data, personal and team data, a contract, the work types with their certificates, and
 * material files grouped by kind. Nested types hold the certificate, contract, work types and
 * materials, and all of them are read through getters. The only setter in the file is setFileUrl,
 * so a material file's URL is the one value that can change after reading.
 */
package com.dralevo.gondi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A worker in detail. isTraining, isLeader and isReplace are shown as they are, so they are text.
 */
public class WorkerDetailsEntity {

    private String engineeringId;
    private String engineeringName;
    private String companyId;
    private String companyName;
    private String socialCreditCode;
    private String companyTypeName;
    private String avatar;
    private String cutOutImg;
    private String personnelName;
    private String idCard;
    private String issuingAuthority;
    /**
     * The worker's own startValid and endValid, held as text; PersonCertBean has fields of the
     * same names, which are a separate pair.
     */
    private String startValid;
    private String endValid;
    private String nation;
    private String sexName;
    private String residenceAddress;
    private String familyAddress;
    private String resideNumber;
    private String maritalStatusName;
    private String educationLevelName;
    private String jobNumber;
    private String phoneNumber;
    private String teamName;
    private String isTraining;
    private String isLeader;
    private String isReplace;
    private String remark;
    private String practicingId;
    /**
     * A plain boolean, so it reads false when unset, unlike the text flags isTraining, isLeader
     * and isReplace.
     */
    private boolean specialWorkType;
    /**
     * This field is named personCertBean, and each WorkTypesBean carries its own personCert of the
     * same type, so a worker can have this certificate plus one per work type.
     */
    private PersonCertBean personCertBean;
    private PersonContractBean personContract;
    /**
     * Each work type carries its own optional certificate in personCert.
     */
    private List<WorkTypesBean> workTypes;
    /**
     * Each entry groups the files of one kind of material under its materiaName.
     */
    private List<MateriasBean> materias;

    public String getEngineeringId() {
        return engineeringId;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCutOutImg() {
        return cutOutImg;
    }

    public String getPersonnelName() {
        return personnelName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getStartValid() {
        return startValid;
    }

    public String getEndValid() {
        return endValid;
    }

    public String getNation() {
        return nation;
    }

    public String getSexName() {
        return sexName;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public String getResideNumber() {
        return resideNumber;
    }

    public String getMaritalStatusName() {
        return maritalStatusName;
    }

    public String getEducationLevelName() {
        return educationLevelName;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getIsTraining() {
        return isTraining;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public String getIsReplace() {
        return isReplace;
    }

    public String getRemark() {
        return remark;
    }

    public String getPracticingId() {
        return practicingId;
    }

    public boolean isSpecialWorkType() {
        return specialWorkType;
    }

    public PersonCertBean getPersonCertBean() {
        return personCertBean;
    }

    public PersonContractBean getPersonContract() {
        return personContract;
    }

    public List<WorkTypesBean> getWorkTypes() {
        return workTypes;
    }

    public List<MateriasBean> getMaterias() {
        return materias;
    }

    /**
     * A work type of the worker, with its special-work certificate.
     */
    public static class WorkTypesBean extends WorkTypeListEntity {

        /**
         * Adds this certificate to the fields inherited from WorkTypeListEntity; it stays null
         * when unset, so callers check it before reading it.
         */
        private PersonCertBean personCert;

        public PersonCertBean getPersonCert() {
            return personCert;
        }
    }

    /**
     * A special-work certificate. Passed to WorkTypeUpdataActivity as an extra, so it is
     * Serializable.
     */
    public static class PersonCertBean implements Serializable {

        /**
         * All five fields are Strings, which are Serializable themselves, so the whole certificate
         * can be written out as an extra.
         */
        private String certNumber;
        private String firstTime;
        private String startValid;
        private String endValid;
        private String certFile;

        public String getCertNumber() {
            return certNumber;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getStartValid() {
            return startValid;
        }

        public String getEndValid() {
            return endValid;
        }

        public String getCertFile() {
            return certFile;
        }
    }

    /**
     * A contract of the worker: its id, its number, two dates kept as text and the contract file
     * as text.
     */
    public static class PersonContractBean {

        private String personnelContractId;
        private String contractNo;
        private String handleDate;
        private String endDate;
        private String contractFile;

        public String getPersonnelContractId() {
            return personnelContractId;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getHandleDate() {
            return handleDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getContractFile() {
            return contractFile;
        }
    }

    /**
     * A kind of material with its files; the list of files is changed in place.
     */
    public static class MateriasBean {

        private String materiaName;
        /**
         * getFileUrls returns this same list, so edits made through setFileUrl on its entries show
         * in the entity that holds it.
         */
        private List<FileUrlsBean> fileUrls;

        public String getMateriaName() {
            return materiaName;
        }

        public List<FileUrlsBean> getFileUrls() {
            return fileUrls;
        }

        /**
         * One file of a material; fileUrl is its only field.
         */
        public static class FileUrlsBean {

            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            /**
             * Replaces the URL in place, so the entry keeps its position in fileUrls.
             */
            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
