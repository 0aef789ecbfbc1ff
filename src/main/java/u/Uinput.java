package u;

import com.ld52.agent.Agent;

public class Uinput {


    /**
     * These fields must equal the defaults stored below, because the first-run branch saves
     * defaults without reloading these fields.
     */
    private static int left = 29;      //A key
    private static int right = 32;     //D key
    private static int up = 51;        //W key
    private static int down = 47;      //S key
    private static int fire = 0;       //Left Mouse
    private static int jump = 62;      //Space Key
    private static int inventory = 37; //I key
    private static int crouch = 59;    //Left Shift key
    private static int sprint = 129;   //Left Control key
    private static int cancel = 1;     //Right Mouse


    public static void LoadDefaultInputs(){

        // An absent key reads as false, so a fresh install takes the first branch. The flag is
        // true after that first run.
        boolean first = Agent.GameSettings.getBoolean("IsFirstTimeRunningGame");

        if(!first){

            Agent.GameSettings.putBoolean("IsFirstTimeRunningGame", true);

            // Values are libGDX key codes. Mouse actions use button codes 0 and 1, which overlap
            // key codes with the same numbers.
            Agent.GameSettings.putInteger("left_key", 29);     //A key
            Agent.GameSettings.putInteger("right_key", 32);    //D key
            Agent.GameSettings.putInteger("up_key", 51);       //W key
            Agent.GameSettings.putInteger("down_key", 47);     //S key
            Agent.GameSettings.putInteger("fire_key", 0);      //Left Mouse
            // Right mouse button.
            Agent.GameSettings.putInteger("cancel_key", 1);
            Agent.GameSettings.putInteger("jump_key", 62);     //Space Key
            Agent.GameSettings.putInteger("inventory_key", 37); //I key
            Agent.GameSettings.putInteger("crouch_key", 59);   //Left Shift key
            Agent.GameSettings.putInteger("sprint_key", 129);  //Left Control key

            // Without flush, the defaults and the flag are lost when the app exits.
            Agent.GameSettings.flush();

        }
        else {

            // A missing stored key reads as 0, which would bind that action to code 0.
            left = Agent.GameSettings.getInteger("left_key");
            right = Agent.GameSettings.getInteger("right_key");
            up = Agent.GameSettings.getInteger("up_key");
            down = Agent.GameSettings.getInteger("down_key");
            fire = Agent.GameSettings.getInteger("fire_key");
            cancel = Agent.GameSettings.getInteger("cancel_key");
            jump = Agent.GameSettings.getInteger("jump_key");
            inventory = Agent.GameSettings.getInteger("inventory_key");
            crouch = Agent.GameSettings.getInteger("crouch_key");
            sprint = Agent.GameSettings.getInteger("sprint_key");
        }
    }

    public static int Left(){
        return left;     //A key
    }
    public static int Right(){
        return right;     //D key
    }
    public static int Up(){
        return up;        //W key
    }
    public static int Down(){
        return down;      //S key
    }
    public static int Fire(){
        return fire;   //Left Mouse Button
    }
    public static int Cancel(){
        return cancel;   //Right Mouse Button
    }
    public static int Jump(){
        return jump;  //Space key
    }
    public static int Inventory(){
        return inventory; //I key
    }
    public static int Crouch(){
        return crouch;    //Left Shift key
    }
    public static int Sprint(){
        return sprint;  //Left Control key
    }
}
