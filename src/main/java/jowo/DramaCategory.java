/*
 * Maps each drama category to a numeric tag id, an audience gender and a scope, as a fixed table
 * of enum constants. TagMappings copies the table into two lookup maps keyed by tag id. TagItem
 * and DramaDataSource read those maps to turn the tag ids that come with each drama into a gender
 * and a scope. Declaration order matters only through values(): if two constants ever shared a tag
 * id, the one declared later would overwrite the earlier one in both maps.
 */
package jowo;

import app.content.model.Gender;
import app.content.model.Scope;

/**
 * Each constant takes, in order, the tag id for this category, the audience gender it counts
 * toward, and its Scope. A tag id missing from this table falls back to Gender.NO_GENDER and
 * Scope.SMALL in TagItem. Adding a constant here is therefore what gives a new tag id a gender or
 * a scope other than SMALL.
 */
public enum DramaCategory {
    /**
     * NO_GENDER makes DramaDataSource.getGender skip the tag and keep looking at the drama's later
     * tags, so a drama tagged only with 51 reports NO_GENDER.
     */
    CITY_LIFE(51, Gender.NO_GENDER, Scope.LARGE),
    CHICK_FLICK(15, Gender.FEMALE, Scope.LARGE),
    ROMANCE(50, Gender.FEMALE, Scope.LARGE),
    FAMILY_ETHICS(109, Gender.NO_GENDER, Scope.MEDIUM),
    WINNER_OF_LIFE(53, Gender.NO_GENDER, Scope.MEDIUM),
    WORKPLACE(45, Gender.NO_GENDER, Scope.SMALL),
    FAMILY_AFFECTION(49, Gender.NO_GENDER, Scope.SMALL),
    FAMILY_FEUD(46, Gender.NO_GENDER, Scope.MEDIUM),
    REBIRTH(127, Gender.MALE, Scope.MEDIUM),
    LOVE_HATE(115, Gender.FEMALE, Scope.MEDIUM),
    ANCIENT_COSTUME(122, Gender.FEMALE, Scope.MEDIUM),
    FANTASY(10, Gender.MALE, Scope.MEDIUM),
    TIME_TRAVEL(116, Gender.NO_GENDER, Scope.MEDIUM),
    BITTER_LOVE(99, Gender.FEMALE, Scope.MEDIUM),
    FEMME_LEAD(135, Gender.FEMALE, Scope.MEDIUM),
    FEMALE_GROWTH(140, Gender.FEMALE, Scope.MEDIUM),
    LIGHT_COMEDY(113, Gender.NO_GENDER, Scope.MEDIUM),
    HAREM(52, Gender.MALE, Scope.SMALL),
    PERIOD_DRAMA(16, Gender.FEMALE, Scope.MEDIUM),
    CAMPUS(106, Gender.FEMALE, Scope.SMALL),
    ANCIENT_TIMES(117, Gender.NO_GENDER, Scope.SMALL),
    CULTIVATE_IMMORTALITY(93, Gender.MALE, Scope.SMALL),
    MODERN(44, Gender.NO_GENDER, Scope.SMALL),
    PASSION(158, Gender.FEMALE, Scope.SMALL),
    INSPIRATIONAL(47, Gender.NO_GENDER, Scope.SMALL),
    RETRO(160, Gender.NO_GENDER, Scope.SMALL),
    SOUL_TRAVEL(128, Gender.NO_GENDER, Scope.SMALL),
    BUSINESS_RIVALRY(48, Gender.NO_GENDER, Scope.SMALL),
    COURT_PLAY(123, Gender.FEMALE, Scope.SMALL),
    MYSTERY(118, Gender.NO_GENDER, Scope.SMALL),
    IN_BOOK_LIFE(120, Gender.FEMALE, Scope.SMALL),
    FRIENDSHIP(94, Gender.NO_GENDER, Scope.SMALL),
    CEO(18, Gender.MALE, Scope.LARGE),
    SCUMBAG(105, Gender.FEMALE, Scope.MEDIUM),
    ADORABLE_LITTLE_ONE(86, Gender.FEMALE, Scope.MEDIUM),
    FALSE_INNOCENT(40, Gender.FEMALE, Scope.SMALL),
    VILLAINESS(22, Gender.FEMALE, Scope.MEDIUM),
    MATRILOCAL_SON_IN_LAW(125, Gender.FEMALE, Scope.MEDIUM),
    MONSTER_IN_LAW(88, Gender.FEMALE, Scope.MEDIUM),
    WAR_GOD(30, Gender.MALE, Scope.MEDIUM),
    MULTIPLE_FEMALE_LEADS(43, Gender.FEMALE, Scope.MEDIUM),
    FEMALE_CEO(19, Gender.FEMALE, Scope.MEDIUM),
    LOST_HEIRESS(25, Gender.FEMALE, Scope.MEDIUM),
    MIRACLE_DOCTOR(126, Gender.MALE, Scope.MEDIUM),
    VICIOUS_STEPMOTHER(91, Gender.FEMALE, Scope.MEDIUM),
    WEALTHIEST(20, Gender.NO_GENDER, Scope.SMALL),
    BILLIONAIRE_HEIRESS(29, Gender.FEMALE, Scope.SMALL),
    TOXIC_SWEET(136, Gender.FEMALE, Scope.SMALL),
    DAMN_DAD(39, Gender.FEMALE, Scope.SMALL),
    PSYCHO(89, Gender.NO_GENDER, Scope.SMALL),
    ADOPTED_DAUGHTER(35, Gender.FEMALE, Scope.SMALL),
    HOUSEWIFE(143, Gender.FEMALE, Scope.SMALL),
    SISTER_CON(36, Gender.MALE, Scope.SMALL),
    DIM_WITTED(100, Gender.NO_GENDER, Scope.SMALL),
    DOCTOR(111, Gender.NO_GENDER, Scope.SMALL),
    BEST_ACTOR(131, Gender.NO_GENDER, Scope.SMALL),
    DISABILITY(95, Gender.NO_GENDER, Scope.SMALL),
    DESIGNER(33, Gender.NO_GENDER, Scope.SMALL),
    SECURITY(38, Gender.MALE, Scope.SMALL),
    SAVAGE_GIRLFRIEND(85, Gender.FEMALE, Scope.SMALL),
    FEMALE_CELEBRITY(103, Gender.FEMALE, Scope.SMALL),
    SECRETARY(32, Gender.FEMALE, Scope.SMALL),
    CAMPUS_BELLE(107, Gender.FEMALE, Scope.SMALL),
    GOLD_DIGGING_GUY(155, Gender.MALE, Scope.SMALL),
    FOSTER_FATHER(34, Gender.MALE, Scope.SMALL),
    BLIND_GIRL(92, Gender.FEMALE, Scope.SMALL),
    ABANDONED_HUSBAND(97, Gender.FEMALE, Scope.SMALL),
    CONTROL_FREAK(144, Gender.NO_GENDER, Scope.SMALL),
    POWER_COUPLE(21, Gender.NO_GENDER, Scope.SMALL),
    LOLITA(23, Gender.FEMALE, Scope.SMALL),
    MATURE_MAN(24, Gender.FEMALE, Scope.SMALL),
    PLOT_TWIST(56, Gender.NO_GENDER, Scope.LARGE),
    COUNTERATTACK(63, Gender.MALE, Scope.LARGE),
    SOCKPUPPET(57, Gender.NO_GENDER, Scope.SMALL),
    RICH_FAMILY(62, Gender.FEMALE, Scope.LARGE),
    MISUNDERSTANDING(69, Gender.NO_GENDER, Scope.MEDIUM),
    LOVE_HATE_ENTANGLED(58, Gender.FEMALE, Scope.SMALL),
    TORMENTING_LOVE(80, Gender.FEMALE, Scope.SMALL),
    REVENGE(104, Gender.FEMALE, Scope.SMALL),
    FLASH_MARRIAGE(66, Gender.FEMALE, Scope.MEDIUM),
    FRAME(73, Gender.NO_GENDER, Scope.MEDIUM),
    REVENGE_ON_SCUM(64, Gender.FEMALE, Scope.SMALL),
    SECRET_IDENTITY(153, Gender.NO_GENDER, Scope.SMALL),
    DATING_AFTER_MARRIAGE(79, Gender.FEMALE, Scope.MEDIUM),
    COUNTRYSIDE(65, Gender.NO_GENDER, Scope.MEDIUM),
    MEMORY_LOSS(83, Gender.NO_GENDER, Scope.MEDIUM),
    SUPERNATURAL(101, Gender.NO_GENDER, Scope.SMALL),
    FAKE_IDENTITY(110, Gender.NO_GENDER, Scope.SMALL),
    REAL_AND_FAKE_HEIRESS(17, Gender.FEMALE, Scope.MEDIUM),
    WIN_BACK_WIFE(77, Gender.MALE, Scope.MEDIUM),
    SUBSTITUTE_WIFE(108, Gender.FEMALE, Scope.MEDIUM),
    MISTAKEN_IDENTITY(67, Gender.NO_GENDER, Scope.SMALL),
    SPELLS(96, Gender.MALE, Scope.SMALL),
    REDEMPTION(130, Gender.NO_GENDER, Scope.MEDIUM),
    THE_APPLE_OF_EYE(68, Gender.FEMALE, Scope.MEDIUM),
    KNIGHT_SAVES_BEAUTY(59, Gender.MALE, Scope.MEDIUM),
    SYSTEM(129, Gender.MALE, Scope.MEDIUM),
    TRUE_AND_FALSE_WIFE(84, Gender.FEMALE, Scope.SMALL),
    PAMPERED_WIFE(82, Gender.FEMALE, Scope.MEDIUM),
    MASTERS_RETURN(124, Gender.MALE, Scope.SMALL),
    CHILDHOOD_SWEETHEART(74, Gender.FEMALE, Scope.SMALL),
    BODY_DOUBLE(72, Gender.FEMALE, Scope.SMALL),
    BROKE_ACT(133, Gender.NO_GENDER, Scope.SMALL),
    CONTRACT_MARRIAGE(148, Gender.FEMALE, Scope.SMALL),
    SECRET_MARRIAGE(76, Gender.FEMALE, Scope.SMALL),
    ELOPEMENT(102, Gender.FEMALE, Scope.SMALL),
    FAKE_MARRIAGE(98, Gender.FEMALE, Scope.SMALL),
    MARRIAGE_ALLIANCE(147, Gender.FEMALE, Scope.SMALL),
    LIES(151, Gender.NO_GENDER, Scope.SMALL),
    PLAY_DUMB(81, Gender.FEMALE, Scope.SMALL),
    RUN_WITH_THE_BABY(61, Gender.FEMALE, Scope.SMALL),
    TOM_BOY(121, Gender.NO_GENDER, Scope.SMALL),
    PALACE_WARS(132, Gender.FEMALE, Scope.SMALL);
    /**
     * TagMappings uses this as the key. It is compared with TagInfo.getTagId(), which holds the id
     * decoded and parsed to an int from the JSON id string, not with the enum ordinal or name.
     */
    public final int tagId;
    /**
     * Gender credited to a drama that carries this tag, unless an earlier tag on the drama already
     * supplied a gender other than NO_GENDER.
     */
    public final Gender gender;
    /**
     * Scope that TagItem.getScope reports for this tag id.
     */
    public final Scope scope;
    /**
     * Enum constructors run once per constant when the class initializes, so these final fields
     * are fixed before TagMappings reads them through values().
     */
    DramaCategory (int tagId, Gender gender, Scope scope) {
        this.tagId = tagId;
        this.gender = gender;
        this.scope = scope;
    }
}
