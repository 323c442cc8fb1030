/*
 * Works out a chain of integer divisors that turn currentPagationSize into baseSize, using one
 * whole-multiple step and then repeated corrections of the form cPage ± cPage/divisor, and records
 * them in a ScaleResult. A size of zero below a positive base throws ArithmeticException.
 */
package com.meldavel.framework.atlas;

public class ScaleCalculator {
    public static ScaleResult computeScale(int currentPagationSize,int baseSize){
        ScaleResult result = new ScaleResult();
        // Equal sizes return an empty result: ascending is false and every count is zero.
        if(currentPagationSize==baseSize){return result;}
        int cPage = currentPagationSize;
        if(currentPagationSize<baseSize){
            result.setAscending(true);
            if(baseSize/cPage>1){
                // Example: current 3, base 10 gives stepCount 2, so cPage becomes 9. Then 10 % 9
                // is 1, firstDivisor is 9, and cPage reaches 10 exactly.
                result.setStepCount(baseSize/cPage -1);//可以增加的步数
                cPage = cPage + (cPage * result.getStepCount());
            }
            if(baseSize%cPage!=0){
                result.setFirstDivisor(cPage/(baseSize%cPage));
                cPage += cPage / result.getFirstDivisor();
                if(cPage > baseSize){
                    result.setThirdDivisor(cPage/(cPage-baseSize));//应缩小
                    cPage -= cPage / result.getThirdDivisor();
                }
            }
        }else{
            result.setAscending(false);
            // Example: current 25, base 10 gives secondDivisor 2, so cPage is 12. Then
            // thirdDivisor is 12/2 = 6, and 12 minus 2 gives 10.
            result.setSecondDivisor(currentPagationSize / baseSize);
            cPage = cPage / result.getSecondDivisor();
            if(cPage > baseSize){
                result.setThirdDivisor(cPage/(cPage-baseSize));//应缩小
                cPage -= cPage / result.getThirdDivisor();
            }
        }
        // Alternating up and down corrections absorb integer rounding left by the earlier steps.
        // The last overshoot is stored raw in eighthDivisor as cPage minus baseSize.
        if(cPage < baseSize){
            result.setFourthDivisor(cPage/(baseSize-cPage));
            cPage = cPage + cPage / result.getFourthDivisor();
            if(cPage > baseSize){
                result.setFifthDivisor(cPage/(cPage-baseSize));
                cPage = cPage - cPage / result.getFifthDivisor();
                if(cPage < baseSize){
                    result.setSixthDivisor(cPage/(baseSize-cPage));
                    cPage = cPage + cPage / result.getSixthDivisor();
                    if(cPage > baseSize){
                        result.setSeventhDivisor(cPage/(cPage-baseSize));
                        result.setEighthDivisor(cPage-baseSize);
                    }
                }
            }
        }
        return result;
    }
}
