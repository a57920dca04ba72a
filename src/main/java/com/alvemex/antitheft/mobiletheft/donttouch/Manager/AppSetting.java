/*
 * A plain holder for the app's lock and protection settings, with one private field and a
 * getter/setter pair per setting and no logic of its own. DataManager.getAppSetting fills a new
 * instance from the "Appsetting_pref" preferences file, and DataManager.storeAppSetting writes an
 * instance back. The wrapper types matter: a field left unset stays null, and storeAppSetting
 * unboxes the Boolean and Long values. Callers therefore read a full instance, change the fields
 * they need and store the whole object again.
 */
package com.alvemex.antitheft.mobiletheft.donttouch.Manager;

public class AppSetting {
    /**
     * Every Boolean here starts as null; storeAppSetting unboxes each one into putBoolean, so an
     * instance built with new AppSetting() needs all of them set before it is stored or that call
     * throws NullPointerException.
     */
    private Boolean intruderselfie;
    private Boolean checkone_time;
    private Boolean iconchange;
    private Boolean relockonscreen;
    /**
     * Persisted under the key "briefexit" as a long, and reads back as 0 when it has never been
     * saved.
     */
    private Long briefexit;
    private Boolean hideicon;
    private Boolean powersavingmode;
    /**
     * The only Boolean that getAppSetting defaults to true when its key is absent; every other
     * Boolean defaults to false.
     */
    private  Boolean patternvisible;
    private  Boolean vibrateondraw;
    private Boolean ispassword;
    private Boolean pc;
    private Boolean isnewintruder;
    /**
     * Kept as a String rather than a number, and reads back as "0" when nothing is saved.
     */
    private  String iconno;
    /**
     * Separate from securityquestion and answer, which are the pair DataManager writes under
     * "question" and "answer"; getAppSetting never sets these two, so a loaded instance holds null
     * here.
     */
    private  String savequestion;
    private  String savedanswer;
    private Boolean isadvancprotect, isfingerlockon, ishidekeyorpat, issecquesionenabled;
    /**
     * On load, securityquestion and answer default to empty strings and enabled_pack defaults to a
     * fixed non-empty string.
     */
    private String securityquestion,answer, enabled_pack;

    public String getEnabled_pack() {
        return enabled_pack;
    }

    public void setEnabled_pack(String enabled_pack) {
        this.enabled_pack = enabled_pack;
    }

    public Boolean getIconchange() {
        return iconchange;
    }

    public void setIconchange(Boolean iconchange) {
        this.iconchange = iconchange;
    }

    public String getSecurityquestion() {
        return securityquestion;
    }

    public void setSecurityquestion(String securityquestion) {
        this.securityquestion = securityquestion;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Boolean getCheckone_time() {
        return checkone_time;
    }

    public void setCheckone_time(Boolean checkone_time) {
        this.checkone_time = checkone_time;
    }

    public Boolean getIssecquesionenabled() {
        return issecquesionenabled;
    }

    public void setIssecquesionenabled(Boolean issecquesionenabled) {
        this.issecquesionenabled = issecquesionenabled;
    }

    public Boolean getIshidekeyorpat() {
        return ishidekeyorpat;
    }

    public void setIshidekeyorpat(Boolean ishidekeyorpat) {
        this.ishidekeyorpat = ishidekeyorpat;
    }

    public Boolean getIsfingerlockon() {
        return isfingerlockon;
    }

    public void setIsfingerlockon(Boolean isfingerlockon) {
        this.isfingerlockon = isfingerlockon;
    }

    public Boolean getIsadvancprotect() {
        return isadvancprotect;
    }

    public void setIsadvancprotect(Boolean isadvancprotect) {
        this.isadvancprotect = isadvancprotect;
    }

    public String getIconno() {
        return iconno;
    }

    public void setIconno(String iconno) {
        this.iconno = iconno;
    }

    public Boolean getIsnewintruder() {
        return isnewintruder;
    }

    public void setIsnewintruder(Boolean isnewintruder) {
        this.isnewintruder = isnewintruder;
    }

    public Boolean getPc() {
        return pc;
    }

    public void setPc(Boolean pc) {
        this.pc = pc;
    }

    public String getSavequestion() {
        return savequestion;
    }

    public void setSavequestion(String savequestion) {
        this.savequestion = savequestion;
    }

    public String getSavedanswer() {
        return savedanswer;
    }

    public void setSavedanswer(String savedanswer) {
        this.savedanswer = savedanswer;
    }

    public Boolean getPatternvisible() {
        return patternvisible;
    }

    public void setPatternvisible(Boolean patternvisible) {
        this.patternvisible = patternvisible;
    }

    public Boolean getIspassword() {
        return ispassword;
    }

    public void setIspassword(Boolean ispassword) {
        this.ispassword = ispassword;
    }

    public Boolean getVibrateondraw() {
        return vibrateondraw;
    }

    public void setVibrateondraw(Boolean vibrateondraw) {
        this.vibrateondraw = vibrateondraw;
    }

    public Boolean getIntruderselfie() {
        return intruderselfie;
    }

    public void setIntruderselfie(Boolean intruderselfie) {
        this.intruderselfie = intruderselfie;
    }

    public Boolean getPowersavingmode() {
        return powersavingmode;
    }

    public void setPowersavingmode(Boolean powersavingmode) {
        this.powersavingmode = powersavingmode;
    }

    public Long getBriefexit() {
        return briefexit;
    }

    public void setBriefexit(Long briefexit) {
        this.briefexit = briefexit;
    }

    public Boolean getRelockonscreen() {
        return relockonscreen;
    }

    public void setRelockonscreen(Boolean relockonscreen) {
        this.relockonscreen = relockonscreen;
    }

    public Boolean getHideicon() {
        return hideicon;
    }

    public void setHideicon(Boolean hideicon) {
        this.hideicon = hideicon;
    }
}
