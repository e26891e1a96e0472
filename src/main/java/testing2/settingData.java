/*
 * Holds only testing, which prints a fixed trace line.
 */
package testing2;

public class settingData {
    
    public static void testing(){
        System.out.println("settingData.testing");
        
    }
    
}
