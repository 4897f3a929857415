/*
 * Stand-in for the JOWO drama SDK's drama entity (c.plus.plan.jowosdk), which no registry serves.
 * Holds the fields that built files read: the drama's JOWO video id and its name.
 */
package c.plus.plan.jowosdk.entity;

public class Drama {

    public String jowoVid;

    public String name;

    public String getJowoVid() {
        return jowoVid;
    }

    public String getName() {
        return name;
    }
}
